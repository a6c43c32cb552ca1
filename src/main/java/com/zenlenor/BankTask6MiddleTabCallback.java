/*
 * Forwards the value picked in the middle tab to the activity's showSelected, with middleTaskView
 * as the view to update.
 */
package com.zenlenor;

import com.zenlenor.tools.OnDualSelectListener;

final class BankTask6MiddleTabCallback implements OnDualSelectListener {

	private final BankTask6Activity activity;
	
	BankTask6MiddleTabCallback(BankTask6Activity activity){
		this.activity=activity;
	}
	@Override
	public void onDualSelected(String item, String value) {
		activity.showSelected(activity.middleTaskView, value);
	}

}
