/*
 * Each run adds one to playTick unless recording is paused, and stops recording once the count
 * passes 120, which is on the 121st unpaused run.
 */
package com.zenlenor;

import android.util.Log;

/**
 * 点评录音定时
 * 
 */
class RecordTickRunnable implements Runnable {

	final ListenLectureActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param sw
	 */
	RecordTickRunnable(ListenLectureActivity sw) {
		activity = sw;
	}

	@Override
	public void run() {

		Log.i("rec-timer", String.valueOf(activity.playTick));
		if (!activity.isRecordingPaused) {
			activity.playTick++;
			if (activity.playTick > 120) {
				activity.stopRecording();
			}
		}
	}
}
