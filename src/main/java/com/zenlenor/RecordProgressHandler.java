/*
 * Receives record-timer messages and updates the recording progress bar. In each message, arg1
 * carries the remaining seconds or a negative code, and arg2 carries the elapsed seconds.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;

class RecordProgressHandler extends Handler {

	final ListenLectureActivity activity;

	RecordProgressHandler(ListenLectureActivity li) {
		activity = li;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int required_time = msg.arg1;
		int recorded_time = msg.arg2;

		// RecordTimerTask2 sends -1 once its countdown is exhausted; this stops recording and
		// leaves the bar unchanged.
		if (required_time == -1) {
			activity.stopRecording();
		}

		else if (required_time == -2) {
			DisplayMetrics scaleDisplayMetrics = activity.getResources().getDisplayMetrics();
			// Float arithmetic: with a scaledDensity of 2.0 the size is 30 * 2.0 * 10 / 18, about
			// 33.3.
			float size = 30 * scaleDisplayMetrics.scaledDensity * 10 / 18;
			activity.recordProgressBar.setTextSizeAt(TypedValue.COMPLEX_UNIT_SP, size);
			activity.recordProgressBar.setProgress(recorded_time);
			// The text size is changed first, and then -2 is passed to setText as it is.
			activity.recordProgressBar.setText(-2);
		} else {
			activity.recordProgressBar.setProgress(recorded_time);
			activity.recordProgressBar.setText(required_time);
		}
	}
}
