/*
 * Forwards the SMS SDK's afterEvent callback to the account screen by packing event, result and
 * data into arg1, arg2 and obj of a Message. With userType "new" the message goes to loginHandler;
 * any other value sends it to smsCodeHandler.
 */
package com.zenlenor;

import android.os.Message;

import cn.smssdk.EventHandler;

class SmsEventHandler3 extends EventHandler {

	final SettingAccountActivity activity;

	SmsEventHandler3(SettingAccountActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void afterEvent(int event, int result, Object data) {
		super.afterEvent(event, result, data);
		Message message = new Message();
		message.arg1 = event;
		message.arg2 = result;
		message.obj = data;
		// Forward the SDK callback to the UI thread
		if (this.activity.userType.equals("new")) {
			this.activity.loginHandler.sendMessage(message);
			return;
		}
		this.activity.smsCodeHandler.sendMessage(message);
	}
}
