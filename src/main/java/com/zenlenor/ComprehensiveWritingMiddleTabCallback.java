/*
 * Forwards the value picked in the middle tab to ComprehensiveWritingActivity's showSelected, with
 * middleTaskView as the view to update.
 */
package com.zenlenor;

import com.zenlenor.tools.OnDualSelectListener;

final class ComprehensiveWritingMiddleTabCallback implements OnDualSelectListener {

	private final ComprehensiveWritingActivity activity;
	
	ComprehensiveWritingMiddleTabCallback(ComprehensiveWritingActivity activity){
		this.activity=activity;
	}
	@Override
	public void onDualSelected(String item, String value) {
		activity.showSelected(activity.middleTaskView, value);
	}

}
