/*
 * Timer task that, on each run, lowers the activity's newUserCountdown by one and posts the new
 * value as arg1 to newUserSubmitHandler.
 */
package com.zenlenor;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask4 extends TimerTask {

	final SmsCodeHandler handler;

	CountdownTask4(SmsCodeHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void run() {
		SettingAccountActivity activity = this.handler.activity;
		// This runs on the Timer's own thread, so the views change only once the posted message
		// reaches the handler.
		activity.newUserCountdown = -1 + activity.newUserCountdown;
		Message message = new Message();
		message.arg1 = this.handler.activity.newUserCountdown;
		this.handler.activity.newUserSubmitHandler.sendMessage(message);
	}
}
