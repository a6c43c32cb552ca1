/*
 * Counts playback seconds. Each run increments tickCount and reposts itself on uiHandler after
 * 1000 ms, so it repeats until removeCallbacks cancels it.
 */
package com.zenlenor;

import android.util.Log;

class PlayTimerRunnable2 implements Runnable {

	final OfflineTestActivity activity;
	
	PlayTimerRunnable2(OfflineTestActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Log.i("play-timer",String.valueOf(activity.tickCount));
		activity.tickCount++;
		activity.uiHandler.postDelayed(this, 1000);
	
	}

}
