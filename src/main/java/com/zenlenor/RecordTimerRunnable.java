/*
 * Counts one recording tick per run while recording is active, and stops recording once
 * progressCounter passes 120, that is, on the 121st tick.
 */
package com.zenlenor;

import android.util.Log;

class RecordTimerRunnable implements Runnable {

	final MsgDetailsActivity activity;
	
	RecordTimerRunnable(MsgDetailsActivity msgDetailsActivity) {
		super();
		activity = msgDetailsActivity;
	}

	public void run() {
		Log.i("rec-timer", String.valueOf(activity.progressCounter));
		// Once recording has stopped, runs leave progressCounter unchanged.
		if(!activity.isRecordStopped){
			activity.progressCounter = activity.progressCounter + 1;
			if(activity.progressCounter > 120)
				activity.stopRecording();
		}
	}
}
