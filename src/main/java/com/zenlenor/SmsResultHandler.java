/*
 * Acts on SMS SDK results packed into a Message's arg1, arg2 and obj. A sent code starts a
 * one-second countdown, and a submitted code sends an empty message to smsCodeHandler. A loaded
 * country list only hides loading, and any result other than -1 shows an error toast.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

class SmsResultHandler extends Handler {

	final FindPasswordActivity activity;
	
	SmsResultHandler(FindPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		int event = msg.arg1;
		int result = msg.arg2;
		Object data = msg.obj; 
		
		// result -1: event completed; event 2: code sent, 3: code submitted, 1: country list
		if (result == -1) {
			if(event == 2) {
				activity.showToast("验证码发送成功，请注意查收");
				activity.dismissLoading();
				activity.countdownTimer = new Timer();
				activity.countdownTask = new CountdownTask(this);
				// A delay of 0 makes the first tick run at once; after that, CountdownTask runs
				// every 1000 ms until FindPasswordCountdownHandler cancels it.
				activity.countdownTimer.schedule(activity.countdownTask, 0, 1000);
			} else if(event == 3) {
				activity.showToast("验证码提交成功");
				activity.dismissLoading();
				activity.smsCodeHandler.sendEmptyMessage(0);
			}else if (event == 1) {  
					activity.dismissLoading();
             } 
		} else {
			((Throwable)data).printStackTrace();
			activity.showToast("验证码错误");
			activity.dismissLoading();
		}
	}
	
}
