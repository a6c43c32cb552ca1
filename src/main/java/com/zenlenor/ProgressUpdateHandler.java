/*
 * Sets recordProgressBar's progress and its text from the same value, message.arg1. The
 * no-argument Handler constructor binds it to the looper of the thread that creates it.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class ProgressUpdateHandler extends Handler {

	final MsgDetailsActivity activity;
	
	ProgressUpdateHandler(MsgDetailsActivity msgDetailsActivity) {
		super();
		activity = msgDetailsActivity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		final int trueDur = message.arg1;
		activity.recordProgressBar.setProgress(trueDur);
		activity.recordProgressBar.setText(trueDur);		
	}
	
}
