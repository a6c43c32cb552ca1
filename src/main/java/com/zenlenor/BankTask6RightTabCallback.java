/*
 * Forwards the value picked in the right tab to the activity's showSelected, with rightView as the
 * view to update.
 */
package com.zenlenor;

import com.zenlenor.tools.OnPairSelectedListener;

final class BankTask6RightTabCallback implements OnPairSelectedListener {

	private final BankTask6Activity activity ;
	
	BankTask6RightTabCallback(BankTask6Activity activity){
		this.activity=activity;
	}
	@Override
	public void onPairSelected(String item, String value) {
		activity.showSelected(activity.rightView, value);
	}

}
