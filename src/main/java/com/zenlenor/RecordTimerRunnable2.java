/*
 * Counts recording ticks: unless a stop was requested, each run adds one to progressCounter and
 * stops the recording once it passes 120, that is, on the 121st counted run.
 */
package com.zenlenor;

import android.util.Log;

class RecordTimerRunnable2 implements Runnable {
	final RecordofAnswerActivity activity;

	RecordTimerRunnable2(RecordofAnswerActivity paramRecordofAnswerActivity) {
		this.activity = paramRecordofAnswerActivity;
	}

	public void run() {
		Log.i("rec-timer", String.valueOf(this.activity.progressCounter));
		if (!this.activity.stopRequested) {
			this.activity.progressCounter += 1;
			if (this.activity.progressCounter > 120)
				this.activity.stopRecording();
		}
	}
}
