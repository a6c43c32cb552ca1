/*
 * Reacts to verification-code results for RegisterActivity on the handler's thread.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

class VerifyCodeHandler2 extends Handler {
	final RegisterActivity activity;

	VerifyCodeHandler2(RegisterActivity paramRegisterActivity) {
		this.activity = paramRegisterActivity;
	}

	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		// arg2 == -1 means success; arg1 tells which step (2 = code sent, 3 = code submitted)
		int i = paramMessage.arg1;
		int j = paramMessage.arg2;
		Object localObject = paramMessage.obj;
		if (j == -1) {
			if (i == 2) {
				this.activity.showToast("验证码发送成功，请注意查收");
				activity.dismissLoading();
				// When the code is sent, a fresh Timer runs CountdownTask3 at once and then every
				// second. The timer and task are stored on the activity so CountdownHandler2 can
				// cancel them when the countdown ends.
				this.activity.countdownTimer = new Timer();
				this.activity.countdownTask = new CountdownTask3(this);
				this.activity.countdownTimer.schedule(this.activity.countdownTask, 0L, 1000L);
			} else if (i == 3) {
				this.activity.showToast("验证码提交成功");
				activity.dismissLoading();
				// When the code is accepted, the result is passed on as an empty message 0 to
				// verifyHandler.
				this.activity.verifyHandler.sendEmptyMessage(0);
			}
		} else {
			((Throwable) localObject).printStackTrace();
			// Any arg2 other than -1 is treated as a failure, and obj must hold a Throwable in
			// that case.
			this.activity.showToast("验证码错误");
			activity.dismissLoading();
		}
	}
}
