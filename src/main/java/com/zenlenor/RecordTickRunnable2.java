/*
 * Counts recording seconds on uiHandler. Each run copies tickCount to startOffset and, unless
 * recording stopped, either counts on and reposts after 1000 ms or, at maxSeconds+2, calls
 * finishRecording.
 */
package com.zenlenor;

import android.util.Log;

class RecordTickRunnable2 implements Runnable {

	final OfflineTestActivity activity;
	
	RecordTickRunnable2(OfflineTestActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Log.i("rec-timer",String.valueOf(activity.tickCount));
		activity.startOffset = activity.tickCount;
		if(!activity.recordStopped)
		{
			if(activity.tickCount<activity.maxSeconds+2)
			{
				
				activity.tickCount++;				
				activity.uiHandler.postDelayed(this, 1000);  
			}
			else
			{
				activity.finishRecording();
			}
		}
	}



}
