/*
 * Forwards the value picked in the left tab to the activity's showSelected, with leftTaskView as
 * the view to update.
 */
package com.zenlenor;

import com.zenlenor.tools.OnItemSelectListener;

final class BankTask6LeftTabCallback implements OnItemSelectListener {

	private final BankTask6Activity activity;
	
	BankTask6LeftTabCallback(BankTask6Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(String item, String value) {
		activity.showSelected(activity.leftTaskView, value);
	}

}
