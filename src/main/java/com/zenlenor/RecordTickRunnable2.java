package com.zenlenor;

import android.util.Log;

class RecordTickRunnable2 implements Runnable {

	final OfflineTestActivity activity;
	
	RecordTickRunnable2(OfflineTestActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * While not paused, this reposts itself every second. Once elapsedSeconds reaches
	 * recordLimit+2 it finishes instead; with a limit of 60, that happens at 62.
	 */
	@Override
	public void run() {
		Log.i("rec-timer",String.valueOf(activity.elapsedSeconds));
		activity.lastElapsed = activity.elapsedSeconds;
		if(!activity.paused)
		{
			if(activity.elapsedSeconds<activity.recordLimit+2)
			{
				
				activity.elapsedSeconds++;				
				activity.timerHandler.postDelayed(this, 1000);  
			}
			else
			{
				activity.finishRecording();
			}
		}
	}



}
