/*
 * Forwards each SMS SDK result to the activity's submitHandler, packing the event, result and data
 * into one Message.
 */
package com.zenlenor;

import android.os.Message;

import cn.smssdk.EventHandler;

class SmsEventHandler2 extends EventHandler {
	final RegisterActivity activity;

	SmsEventHandler2(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterEvent(int arg0, int arg1, Object arg2) {
		super.afterEvent(arg0, arg1, arg2);
		// 通过Handler转发事件处理结果
		Message msg = new Message();
		msg.arg1 = arg0;
		msg.arg2 = arg1;
		msg.obj = arg2;
		// Handling then runs on the handler's own thread rather than inside this callback.
		activity.submitHandler.sendMessage(msg);
	}
}
