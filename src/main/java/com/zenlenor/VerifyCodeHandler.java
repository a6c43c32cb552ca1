/*
 * Reacts to SMS events forwarded as event in arg1, result in arg2 and data in obj. A successful
 * code request starts a one-second countdown, and a successful submission signals handler3. Any
 * other result prints the Throwable in obj and shows an error toast.
 */
package com.zenlenor;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;

// 验证码
@SuppressLint("HandlerLeak")
class VerifyCodeHandler extends Handler {
	ModifyPhoneNum phoneActivity;
	
	VerifyCodeHandler(ModifyPhoneNum phoneActivity){
		this.phoneActivity = phoneActivity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int event = msg.arg1;
		int result = msg.arg2;
		Object data = msg.obj;

		// -1: 成功; 2: 获取验证码; 3: 提交验证码
		if (result == -1) {
			if (event == 2) {
				phoneActivity.showToast("验证码发送成功，请注意查收");
				phoneActivity.dismissLoading();

				// Each code request gets a fresh Timer and CountdownTask2. A delay of 0 fires the
				// first tick at once, and later ticks follow every 1000 ms.
				phoneActivity.countdownTimer = new Timer();
				phoneActivity.countdownTask = new CountdownTask2(this);
				phoneActivity.countdownTimer.schedule(phoneActivity.countdownTask, 0, 1000); // 倒计时
			} else if (event == 3) {
				phoneActivity.showToast("验证码提交成功");
				phoneActivity.dismissLoading();
				
				phoneActivity.handler3.sendEmptyMessage(0);
			}
		} else {
			((Throwable) data).printStackTrace();
			phoneActivity.showToast("验证码错误");
			phoneActivity.dismissLoading();
		}
	}
}
