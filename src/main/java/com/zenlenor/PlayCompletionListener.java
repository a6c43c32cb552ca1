/*
 * When a record's audio ends, clears the activity's player reference so the next play reply builds
 * a new MediaPlayer, and puts back the play icon.
 */
package com.zenlenor;

import android.media.MediaPlayer;

class PlayCompletionListener implements MediaPlayer.OnCompletionListener {

	final PlayResponseCallback callback;
	
	PlayCompletionListener(PlayResponseCallback playresponsecallback) {
		super();
		callback = playresponsecallback;
	}
	
	public void onCompletion(MediaPlayer mediaplayer) {
		callback.parent.activity.player = null;
		callback.parent.activity.playButton.setImageResource(R.drawable.playing2x);
	}
	
}
