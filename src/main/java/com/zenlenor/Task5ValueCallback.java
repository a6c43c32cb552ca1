/*
 * Shows the text picked in the left filter on BankTask5Activity's left tab view; the selected
 * values are not used here.
 */
package com.zenlenor;

import com.zenlenor.tools.OnItemSelectListener;

class Task5ValueCallback implements OnItemSelectListener {

	final BankTask5Activity activity;

	Task5ValueCallback(BankTask5Activity activity) {
		this.activity = activity;
	}
	// 实现类，接收回调过来的参数
	@Override
	public void onItemSelected(String values, String texts) {
		activity.updateTab(activity.leftTaskView, texts);
	}

}
