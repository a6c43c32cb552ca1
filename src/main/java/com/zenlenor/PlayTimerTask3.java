/*
 * Advances playback progress once a second while it is posted on the activity's handler. It adds
 * one to progressTicks, passes the new count to changePlayProgress and reposts itself, so it
 * repeats until it is removed from that handler.
 */
package com.zenlenor;

import android.util.Log;

class PlayTimerTask3 implements Runnable {
	final PublishTopicActivity activity;

	PlayTimerTask3(PublishTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Log.i("play-timer", String.valueOf(activity.progressTicks));
		activity.progressTicks = activity.progressTicks + 1;
		activity.changePlayProgress(activity.progressTicks);
		activity.handler.postDelayed(this, 1000);
	}
}
