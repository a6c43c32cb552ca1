/*
 * Shows the text picked in the right filter on BankTask5Activity's right tab view; the selected
 * values are not used here.
 */
package com.zenlenor;

import com.zenlenor.tools.OnPairSelectedListener;

class Task5ThirdValueCallback implements OnPairSelectedListener {
	final BankTask5Activity activity;

	Task5ThirdValueCallback(BankTask5Activity activity) {
		this.activity = activity;
	}
	// 实现类，接收回调过来的参数
	@Override
	public void onPairSelected(String values, String texts) {
		activity.updateTab(activity.rightView, texts);
	}
}
