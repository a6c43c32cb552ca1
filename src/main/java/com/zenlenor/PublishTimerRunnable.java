/*
 * Each run counts one tick unless a stop was requested, and calls stopRecording once the count
 * passes 120. It does not repost itself.
 */
package com.zenlenor;

import android.util.Log;

class PublishTimerRunnable implements Runnable {

	final PublishTopicActivity activity;
	
	PublishTimerRunnable(PublishTopicActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Log.i("rec-timer",String.valueOf(activity.progressTicks));
		
		if(!activity.stopRequested)
		{
			activity.progressTicks++;
			if(activity.progressTicks>120)
			{
				activity.stopRecording();
			}
		}
		
	}

}
