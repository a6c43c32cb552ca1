/*
 * Shows the text picked in the middle filter on BankTask4Activity's middle tab; the selected
 * values are not used here.
 */
package com.zenlenor;

import com.zenlenor.tools.OnDualSelectListener;

class Task4SecondValueCallback implements OnDualSelectListener {
	final BankTask4Activity activity;

	Task4SecondValueCallback(BankTask4Activity activity) {
		this.activity = activity;
	}
	// 实现类，接收回调过来的参数
	@Override
	public void onDualSelected(String values, String texts) {
		activity.updateTabText(activity.middleTab, texts);
	}
}
