/*
 * Turns a share result posted as a message into a toast: arg1 of 1 means success, 2 failure and 3
 * cancelled. Any other value shows nothing.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

final class BaseShareHandler extends Handler {

	
	private final BaseActivity activity;
	BaseShareHandler(BaseActivity activity) {
		this.activity = activity;
	}
@Override
public void handleMessage(Message msg) {
	super.handleMessage(msg);
	if (msg.arg1 == 1) {
		activity.showToast("分享成功");
		}
	if (msg.arg1 == 2) {
		activity.showToast("分享失败");
		}
	if (msg.arg1 == 3) {
		activity.showToast("分享取消");
		}
	
}
}
