/*
 * Timer tick that decrements the activity's countdownSeconds and posts the new value in arg1 to
 * the activity's handler2 for display.
 */
package com.zenlenor;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask2 extends TimerTask {
	VerifyCodeHandler handler;
	
	CountdownTask2(VerifyCodeHandler handler){
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.phoneActivity.countdownSeconds--;
		Message msg = new Message();
		msg.arg1 = handler.phoneActivity.countdownSeconds;
		handler.phoneActivity.handler2.sendMessage(msg);
	}

}
