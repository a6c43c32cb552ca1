package com.zenlenor;

import android.media.MediaPlayer;

/**
 * When playback ends, picIcon is cleared and the lecture image goes back to the playing2x icon.
 */
class PlayIconCompletionListener implements MediaPlayer.OnCompletionListener {
	final AllHighScorerecordPlayHandler owner;

	PlayIconCompletionListener(final AllHighScorerecordPlayHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onCompletion(final MediaPlayer mp) {
		this.owner.activity.picIcon = null;
		this.owner.activity.lectureImage.setImageResource(R.drawable.playing2x);
	}
}
