/*
 * Shows the value picked through OnItemSelectListener as the text of leftTab; the key argument is
 * not used.
 */
package com.zenlenor;

import com.zenlenor.tools.OnItemSelectListener;

class BankTask2PrimaryValueCallback implements OnItemSelectListener {
	final BankTask2Activity activity;
	
	BankTask2PrimaryValueCallback(BankTask2Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(String key, String value) {
		activity.updateTabText(activity.leftTab, value);
	}
}
