/*
 * Shows the value picked through OnItemSelectListener as the text of leftTab; the key argument is
 * not used.
 */
package com.zenlenor;

import com.zenlenor.tools.OnItemSelectListener;

class BankTask3PrimaryValueCallback implements OnItemSelectListener {
	final BankTask3Activity activity;
	
	BankTask3PrimaryValueCallback(BankTask3Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(String key, String value) {
		activity.updateTabText(activity.leftTab, value);
	}
}
