/*
 * Timer tick for the SMS-code countdown: each run lowers the activity's countdownSeconds by one
 * and posts the new value in arg1 to its countdownHandler.
 */
package com.zenlenor;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

	final SmsResultHandler handler;
	
	CountdownTask(SmsResultHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {
		handler.activity.countdownSeconds--;
		Message msg = new Message();
		msg.arg1 = handler.activity.countdownSeconds;
		handler.activity.countdownHandler.sendMessage(msg);
	}

}
