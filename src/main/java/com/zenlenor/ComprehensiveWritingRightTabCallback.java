/*
 * Forwards the value picked in the right tab to ComprehensiveWritingActivity's showSelected, with
 * rightView as the view to update.
 */
package com.zenlenor;

import com.zenlenor.tools.OnPairSelectedListener;

final class ComprehensiveWritingRightTabCallback implements OnPairSelectedListener {

	private final ComprehensiveWritingActivity activity ;
	
	ComprehensiveWritingRightTabCallback(ComprehensiveWritingActivity activity){
		this.activity=activity;
	}
	@Override
	public void onPairSelected(String item, String value) {
		activity.showSelected(activity.rightView, value);
	}

}
