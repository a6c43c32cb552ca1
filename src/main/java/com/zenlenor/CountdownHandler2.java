/*
 * Runs on the handler's thread once per countdown tick for RegisterActivity's verification-code
 * button.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CountdownHandler2 extends Handler {
	final RegisterActivity activity;

	CountdownHandler2(RegisterActivity paramRegisterActivity) {
		this.activity = paramRegisterActivity;
	}

	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		activity.countdownText.setVisibility(View.VISIBLE);
		int i = paramMessage.arg1;
		// While countdownSeconds is non-negative, the button stays disabled and shows arg1
		// seconds. Once it drops below zero, the timer and task are cancelled, the text is hidden,
		// the counter is reset to 60, and the button is re-enabled with its background and click
		// listener restored.
		if (activity.countdownSeconds >= 0) {
			activity.getCodeButton.setEnabled(false);
			activity.countdownText.setText("" + i + " 秒");
		} else {
			activity.countdownTimer.cancel();
			activity.countdownTask.cancel();
			activity.countdownText.setVisibility(View.GONE);
			activity.countdownSeconds = 60;
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setBackgroundResource(R.drawable.getcode_bg2x);
			activity.getCodeButton.setOnClickListener(activity);
		}
	}
}
