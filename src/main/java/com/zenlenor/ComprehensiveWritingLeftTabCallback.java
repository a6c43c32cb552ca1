/*
 * Forwards the value picked in the left tab to ComprehensiveWritingActivity's showSelected, with
 * leftTaskView as the view to update.
 */
package com.zenlenor;

import com.zenlenor.tools.OnItemSelectListener;

final class ComprehensiveWritingLeftTabCallback implements OnItemSelectListener {

	private final ComprehensiveWritingActivity activity;
	
	ComprehensiveWritingLeftTabCallback(ComprehensiveWritingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(String item, String value) {
		activity.showSelected(activity.leftTaskView, value);
	}

}
