/*
 * Applies record-progress messages to RecordofAnswerActivity's recordProgress view on the
 * handler's thread.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class ProgressHandler4 extends Handler {
	final RecordofAnswerActivity activity;

	ProgressHandler4(RecordofAnswerActivity paramRecordofAnswerActivity) {
		this.activity = paramRecordofAnswerActivity;
	}

	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		// arg1 == -1 ends the recording; arg2 carries the progress
		int progress_num = paramMessage.arg1;
		int i = paramMessage.arg2;
		if (progress_num == -1)
			this.activity.stopRecording();
		else if (progress_num == -2) {
			float f1 = this.activity.getResources().getDisplayMetrics().scaledDensity;
			float f2 = 30.0F * f1;
			float f3 = 10.0F * f2;
			float f4 = 18.0F;
			float f5 = f3 / f4;
			this.activity.recordProgress.setTextSizeAt(2, f5);
			this.activity.recordProgress.setProgress(i);
			this.activity.recordProgress.setText(-2);
		} else {
			// Any other value passes arg1 straight to setText as the counter shown.
			this.activity.recordProgress.setProgress(i);
			this.activity.recordProgress.setText(progress_num);
		}
	}
}
