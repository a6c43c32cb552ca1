/*
 * Updates the verification-code countdown on the account screen from messages whose arg1 holds the
 * seconds to show. The activity's userType picks the widgets. "new" drives newUserTimeText and
 * registerGetCodeButton, and any other value drives oldUserTimeText and oldUserGetCodeButton.
 * While the guarding counter is zero or more, the button stays disabled and the seconds are shown.
 * Once the counter is negative, the timer and task are cancelled, the counter is reset to 60 and
 * the button becomes clickable again.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CountdownUiHandler extends Handler {

	final SettingAccountActivity activity;

	CountdownUiHandler(SettingAccountActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if (this.activity.userType.equals("new")) {
			this.activity.newUserTimeText.setVisibility(View.VISIBLE);
			int seconds = message.arg1;
			// A counter of 0 still shows the seconds. Only when it has dropped to -1 does the
			// reset below run.
			if (this.activity.oldUserCountdown >= 0) {
				this.activity.registerGetCodeButton.setEnabled(false);
				this.activity.newUserTimeText.setText(String.valueOf(seconds)
						+ " 秒");
				return;
			}
			// Countdown finished: stop the timer and re-enable the button
			this.activity.oldUserTimer.cancel();
			this.activity.oldUserTimerTask.cancel();
			this.activity.newUserTimeText.setVisibility(View.GONE);
			// Resetting to 60 lets the next countdown start again from a full count.
			this.activity.oldUserCountdown = 60;
			this.activity.registerGetCodeButton.setEnabled(true);
			this.activity.registerGetCodeButton
					.setBackgroundResource(R.drawable.getcode_bg2x);
			// The activity is registered again as the click listener, so the button can request
			// another code.
			this.activity.registerGetCodeButton
					.setOnClickListener(this.activity);
			return;
		}
		this.activity.oldUserTimeText.setVisibility(View.VISIBLE);
		int seconds = message.arg1;
		// The same rule applies to the other account type, guarded here by newUserCountdown.
		if (this.activity.newUserCountdown >= 0) {
			this.activity.oldUserGetCodeButton.setEnabled(false);
			this.activity.oldUserTimeText.setText(String.valueOf(seconds)
					+ " 秒");
			return;
		}
		this.activity.newUserTimer.cancel();
		this.activity.newUserTimerTask.cancel();
		this.activity.oldUserTimeText.setVisibility(View.GONE);
		this.activity.newUserCountdown = 60;
		this.activity.oldUserGetCodeButton.setEnabled(true);
		this.activity.oldUserGetCodeButton.setBackgroundResource(R.drawable.getcode_bg2x);
		this.activity.oldUserGetCodeButton.setOnClickListener(this.activity);
	}
}
