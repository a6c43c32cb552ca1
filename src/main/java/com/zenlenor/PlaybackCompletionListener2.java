/*
 * When a record's playback ends, sets the activity's listeningPlayer to null and restores the play
 * image on listeningIcon. It reaches the activity through the callback and click listener that
 * created it.
 */
package com.zenlenor;

import android.media.MediaPlayer;

class PlaybackCompletionListener2 implements MediaPlayer.OnCompletionListener {

	final RecordPlayCallback owner;
	
	PlaybackCompletionListener2(RecordPlayCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		owner.owner.activity.listeningPlayer = null;
		owner.owner.activity.listeningIcon.setImageResource(R.drawable.playing2x);
	}
}
