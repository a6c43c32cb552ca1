/*
 * Drives the recording timer by reposting itself on timeHandler every second. It counts
 * elapsedSeconds up while recordStopped is false and calls finishRecording once the count reaches
 * maxSeconds + 2.
 */
package com.zenlenor;

import android.util.Log;

class CountdownTimerTask implements Runnable{
		
	final DoQuestionActivity activity;
	
	CountdownTimerTask(DoQuestionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		Log.i("rec-timer", String .valueOf(activity.elapsedSeconds));
		
		activity.startSeconds = activity.elapsedSeconds;
		
		if(activity.recordStopped == false) {
			// With maxSeconds 60, ticks count up to 62 and the next tick finishes the recording;
			// setting recordStopped ends the loop without finishing.
			if(activity.elapsedSeconds < activity.maxSeconds + 2) {
	    		activity.elapsedSeconds++;
	    		activity.timeHandler.postDelayed(this, 1000);
	    	}
	    	else {
	    		//timeup
	    		activity.finishRecording();
	    	}						
		}
	}
}
