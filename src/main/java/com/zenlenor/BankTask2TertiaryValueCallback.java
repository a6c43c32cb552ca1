/*
 * Shows the value picked through OnPairSelectedListener as the text of rightTab; the key argument
 * is not used.
 */
package com.zenlenor;

import com.zenlenor.tools.OnPairSelectedListener;

class BankTask2TertiaryValueCallback implements OnPairSelectedListener {
	final BankTask2Activity activity;
	
	BankTask2TertiaryValueCallback(BankTask2Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPairSelected(String key, String value) {
		activity.updateTabText(activity.rightTab, value);
	}
}
