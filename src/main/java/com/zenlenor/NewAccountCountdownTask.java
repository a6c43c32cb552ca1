/*
 * Timer task that, on each run, lowers the activity's oldUserCountdown by one and posts the new
 * value as arg1 to newUserSubmitHandler.
 */
package com.zenlenor;

import android.os.Message;

import java.util.TimerTask;

class NewAccountCountdownTask extends TimerTask {

	final NewAccountSmsHandler handler;

	NewAccountCountdownTask(NewAccountSmsHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void run() {
		SettingAccountActivity activity = this.handler.activity;
		// This runs on the Timer's own thread. NewAccountSmsHandler schedules it with no delay and
		// a 1000 ms period.
		activity.oldUserCountdown = -1 + activity.oldUserCountdown;
		Message message = new Message();
		message.arg1 = this.handler.activity.oldUserCountdown;
		this.handler.activity.newUserSubmitHandler.sendMessage(message);
	}
}
