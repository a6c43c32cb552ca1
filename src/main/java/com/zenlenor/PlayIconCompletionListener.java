package com.zenlenor;

import android.media.MediaPlayer;

/**
 * When playback ends, the player is dropped and the play icon goes back to the playing2x icon.
 */
class PlayIconCompletionListener implements MediaPlayer.OnCompletionListener {
	final AllHighScorerecordPlayHandler owner;

	PlayIconCompletionListener(final AllHighScorerecordPlayHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onCompletion(final MediaPlayer mp) {
		this.owner.activity.mediaPlayer = null;
		this.owner.activity.playIcon.setImageResource(R.drawable.playing2x);
	}
}
