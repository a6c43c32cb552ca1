/*
 * Shows the value picked through OnDualSelectListener as the text of middleTab; the key argument
 * is not used.
 */
package com.zenlenor;

import com.zenlenor.tools.OnDualSelectListener;

class BankTask3SecondaryValueCallback implements OnDualSelectListener {
	final BankTask3Activity activity;
	
	BankTask3SecondaryValueCallback(BankTask3Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onDualSelected(String key, String value) {
		activity.updateTabText(activity.middleTab, value);
	}
}
