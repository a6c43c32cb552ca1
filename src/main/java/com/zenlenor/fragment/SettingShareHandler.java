/*
 * Reports a share result from the message code as a log entry and a toast: what 0 means cancelled,
 * 1 means succeeded and 2 means failed. Any other value is ignored after super.handleMessage.
 */
package com.zenlenor.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class SettingShareHandler extends Handler {
	final SettingFragment settingFragment;

	SettingShareHandler(SettingFragment settingfragment) {
		settingFragment = settingfragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 0) {

			Log.i("share", "分享被取消");
			settingFragment.showToast( "分享被取消");

		} else {

			if (msg.what == 1) {
				Log.i("share", "分享成功");
				settingFragment.showToast("分享成功");
			} else if (msg.what == 2) {
				Log.i("share", "分享失败");
				settingFragment.showToast("分享失败");
			}
		}

	}
}
