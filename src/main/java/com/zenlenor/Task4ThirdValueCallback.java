/*
 * Shows the text picked in the right filter on BankTask4Activity's right tab; the selected values
 * are not used here.
 */
package com.zenlenor;

import com.zenlenor.tools.OnPairSelectedListener;

class Task4ThirdValueCallback implements OnPairSelectedListener {
	final BankTask4Activity activity;

	Task4ThirdValueCallback(BankTask4Activity activity) {
		this.activity = activity;
	}
	// 实现类，接收回调过来的参数
	@Override
	public void onPairSelected(String values, String texts) {
		activity.updateTabText(activity.rightTab, texts);
	}
}
