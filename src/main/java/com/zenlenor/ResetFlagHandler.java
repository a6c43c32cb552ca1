/*
 * Clears the activity's exitPending flag when any message arrives, whatever the message holds.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class ResetFlagHandler extends Handler {
	final TestCenterActivity activity;

	ResetFlagHandler(TestCenterActivity testCenterActivity) {
		this.activity = testCenterActivity;
	}

	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		this.activity.exitPending = false;
	}
}
