/*
 * Counts playback time: each run adds one to activity.elapsedSeconds and reposts itself on
 * timeHandler a second later, so it never stops by itself.
 */
package com.zenlenor;

import android.util.Log;

class ElapsedTimerTask implements Runnable {
		
	final DoQuestionActivity activity;
	
	ElapsedTimerTask(DoQuestionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
    	Log.i("play-timer", String .valueOf(activity.elapsedSeconds));
    	activity.elapsedSeconds++;
    	
    	activity.timeHandler.postDelayed(this, 1000);
    }								
}
