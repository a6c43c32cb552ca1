/*
 * Shows the text picked in the middle filter on BankTask5Activity's middle tab view; the selected
 * values are not used here.
 */
package com.zenlenor;

import com.zenlenor.tools.OnDualSelectListener;

class Task5SecondValueCallback implements OnDualSelectListener {
	final BankTask5Activity activity;

	Task5SecondValueCallback(BankTask5Activity activity) {
		this.activity = activity;
	}
	// 实现类，接收回调过来的参数
	@Override
	public void onDualSelected(String values, String texts) {
		activity.updateTab(activity.middleTaskView, texts);
	}
}
