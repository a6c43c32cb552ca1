/*
 * Turns a share result carried in msg.arg1 into a toast: 1 means succeeded, 2 failed, 3 cancelled,
 * and any other value shows nothing.
 */
package com.zenlenor.fragment;

import android.os.Handler;
import android.os.Message;

class ShareResultHandler extends Handler {
	
	final BasicFragment fragment;
	
	ShareResultHandler(BasicFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.arg1 == 1){
			// 成功
			fragment.showToast("分享成功");
		}
		if (msg.arg1 == 2) {
			// 失败
			fragment.showToast("分享失败");
		}
		if(msg.arg1 == 3){
			// 取消
			fragment.showToast("分享取消");
		}	
	}
}
