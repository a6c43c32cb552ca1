/*
 * Forwards each SMS SDK afterEvent callback to the activity's handler, packing event into arg1,
 * result into arg2 and data into obj, so that the handler does the UI work.
 */
package com.zenlenor;

import android.os.Message;

import cn.smssdk.EventHandler;

// 短信接口回调
class SmsEventHandler extends EventHandler {
	ModifyPhoneNum phoneActivity;
	
	SmsEventHandler(ModifyPhoneNum phoneActivity){
		this.phoneActivity = phoneActivity;
	}

	@Override
	public void afterEvent(int event, int result, Object data) {
		super.afterEvent(event, result, data);
		Message msg = new Message();
		msg.arg1 = event;
		msg.arg2 = result;
		msg.obj = data;
		phoneActivity.handler.sendMessage(msg);
	}
}
