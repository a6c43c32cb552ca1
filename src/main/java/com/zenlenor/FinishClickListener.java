/*
 * On click, broadcasts the "loginsuccess" action and then closes the search-friends screen.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final SearchFriendsActivity activity;

	FinishClickListener(SearchFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 发送loginsuccess广播后关闭页面
		Intent intent = new Intent();
		intent.setAction("loginsuccess");
		// The broadcast is sent before finish() is called.
		activity.sendBroadcast(intent);
		activity.finish();

	}

}
