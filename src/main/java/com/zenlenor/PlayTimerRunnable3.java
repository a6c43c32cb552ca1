/*
 * Ticks on the activity's uiHandler once a second. Each tick adds one to progressCounter, passes
 * the new value to updatePlayProgress and reposts itself, so it keeps running until it is removed
 * from the handler.
 */
package com.zenlenor;

import android.util.Log;

class PlayTimerRunnable3 implements Runnable {

	final RecordofAnswerActivity activity;

	PlayTimerRunnable3(RecordofAnswerActivity recordofAnswerActivity) {
		this.activity = recordofAnswerActivity;
	}

	@Override
	public void run() {
		Log.i("play-timer", String.valueOf(this.activity.progressCounter));
		this.activity.progressCounter = 1 + this.activity.progressCounter;
		RecordofAnswerActivity.updatePlayProgress(this.activity,
				this.activity.progressCounter);
		this.activity.uiHandler.postDelayed(this, 1000L);
	}
}
