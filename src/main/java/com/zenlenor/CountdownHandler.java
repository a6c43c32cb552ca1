/*
 * Drives the get-code countdown display, reading the remaining seconds from msg.arg1 and the
 * activity's countdownSeconds counter.
 */
package com.zenlenor;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

// countdown
@SuppressLint("HandlerLeak")
class CountdownHandler extends Handler {
	ModifyPhoneNum phoneActivity;
	
	CountdownHandler(ModifyPhoneNum phoneActivity){
		this.phoneActivity = phoneActivity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		phoneActivity.timeText.setVisibility(View.VISIBLE);
		int secs = msg.arg1;
		// Zero still counts as running, and only a negative counter takes the reset branch.
		if (phoneActivity.countdownSeconds >= 0) {
			phoneActivity.getCodeButton.setEnabled(false);
			phoneActivity.timeText.setText(secs + " 秒");
		} else {
			// Cancelling both the Timer and its task stops further ticks. Resetting the counter to
			// 60 lets the next code request start a fresh countdown.
			phoneActivity.countdownTimer.cancel();
			phoneActivity.countdownTask.cancel();
			phoneActivity.timeText.setVisibility(View.GONE);
			phoneActivity.countdownSeconds = 60;
			phoneActivity.getCodeButton.setEnabled(true);
			phoneActivity.getCodeButton.setBackgroundResource(R.drawable.getcode_bg2x);
			phoneActivity.getCodeButton.setOnClickListener(phoneActivity);
		}
	}
}
