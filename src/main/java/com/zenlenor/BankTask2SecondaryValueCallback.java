/*
 * Shows the value picked through OnDualSelectListener as the text of middleTab; the key argument
 * is not used.
 */
package com.zenlenor;

import com.zenlenor.tools.OnDualSelectListener;

class BankTask2SecondaryValueCallback implements OnDualSelectListener {
	final BankTask2Activity activity;
	
	BankTask2SecondaryValueCallback(BankTask2Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onDualSelected(String key, String value) {
		activity.updateTabText(activity.middleTab, value);
	}
}
