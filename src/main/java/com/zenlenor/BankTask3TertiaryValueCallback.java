/*
 * Shows the value picked through OnPairSelectedListener as the text of rightTab; the key argument
 * is not used.
 */
package com.zenlenor;

import com.zenlenor.tools.OnPairSelectedListener;

class BankTask3TertiaryValueCallback implements OnPairSelectedListener {
	final BankTask3Activity activity;
	
	BankTask3TertiaryValueCallback(BankTask3Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPairSelected(String key, String value) {
		activity.updateTabText(activity.rightTab, value);
	}
}
