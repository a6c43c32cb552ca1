/*
 * Bridges SMS SDK callbacks to the activity: afterEvent packs event into arg1, result into arg2
 * and data into obj, then sends the Message to the activity's resetHandler.
 */
package com.zenlenor;

import android.os.Message;

import cn.smssdk.EventHandler;

class SmsEventListener extends EventHandler {

	final FindPasswordActivity activity;
	
	SmsEventListener(FindPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterEvent(int event, int result, Object data) {
		super.afterEvent(event, result, data);
		Message msg = new Message();
		msg.arg1 = event;
		msg.arg2 = result;
		msg.obj = data;
		activity.resetHandler.sendMessage(msg);
	}

}
