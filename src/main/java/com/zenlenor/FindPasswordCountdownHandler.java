/*
 * Updates the get-code button and timer text on each countdown tick. While countdownSeconds is
 * zero or more, the button stays disabled and shows the seconds left. Once it drops below zero,
 * the timer and task are cancelled, the button is re-enabled with the activity as its listener,
 * and the count is reset.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FindPasswordCountdownHandler extends Handler {

	final FindPasswordActivity activity;
	
	FindPasswordCountdownHandler(FindPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		activity.timeText.setVisibility(View.VISIBLE);
		int cnt = msg.arg1;
		
		if(activity.countdownSeconds >= 0) {
			activity.getCodeButton.setEnabled(false);
			activity.timeText.setText(cnt+" 秒");
		} else {
			activity.countdownTimer.cancel();
			activity.countdownTask.cancel();
			
			activity.timeText.setVisibility(View.GONE);
			
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setBackgroundResource(R.drawable.getcode_bg2x);
			activity.getCodeButton.setOnClickListener(activity);
			// 10*6 is 60 seconds. Starting from 60, the ticks show 59 down to 0, and the tick that
			// reaches -1 ends the countdown.
			activity.countdownSeconds = 10*6;
		}
	}

}
