/*
 * Handler that sets the activity's recordProgressBar progress to each message's arg1, so threads
 * that send it messages leave the view update to the handler's thread.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class ProgressHandler2 extends Handler {

	final ListenLectureActivity activity;

	ProgressHandler2(ListenLectureActivity li) {
		activity = li;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int recorded_time = msg.arg1;
		activity.recordProgressBar.setProgress(recorded_time);
	}

}
