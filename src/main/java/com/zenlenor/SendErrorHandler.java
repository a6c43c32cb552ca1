/*
 * Shows a send-failure toast chosen by arg2: 1 means the content was empty, 0 means the send
 * failed, and any other value shows nothing.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class SendErrorHandler extends Handler {

	final MsgDetailsActivity activity;
	
	SendErrorHandler(MsgDetailsActivity msgDetailsActivity) {
		super();
		activity = msgDetailsActivity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);	
		if(message.arg2 == 1)
			activity.showToast("发送内容不能为空");
		if(message.arg2 == 0)
			activity.showToast("消息发送失败，请稍后再次发送...");
	}
	
}
