/*
 * Shows the text picked in the left filter on BankTask4Activity's left tab; the selected values
 * are not used here.
 */
package com.zenlenor;

import com.zenlenor.tools.OnItemSelectListener;

class Task4ValueCallback implements OnItemSelectListener {
	final BankTask4Activity activity;

	Task4ValueCallback(BankTask4Activity activity) {
		this.activity = activity;
	}
	// 实现类，接收回调过来的参数
	@Override
	public void onItemSelected(String values, String text) {
		activity.updateTabText(activity.leftTab, text);

	}

}
