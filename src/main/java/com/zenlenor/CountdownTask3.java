/*
 * Timer task that lowers the activity's countdownSeconds by one on each run and posts the new
 * value to codeSentHandler.
 */
package com.zenlenor;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask3 extends TimerTask {
	final VerifyCodeHandler2 owner;

	CountdownTask3(VerifyCodeHandler2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// 使用Handler反馈当前计时数值
		owner.activity.countdownSeconds--;
		// The decrement happens before the read, so a value of 10 is sent as 9.
		Message msg = new Message();
		msg.arg1 = owner.activity.countdownSeconds;
		owner.activity.codeSentHandler.sendMessage(msg);
	}
}
