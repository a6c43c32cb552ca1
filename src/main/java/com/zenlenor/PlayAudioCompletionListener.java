/*
 * When the recommended audio ends, clears the activity's player reference so the next tap creates
 * a new player, and restores the play icon.
 */
package com.zenlenor;

import android.media.MediaPlayer;

class PlayAudioCompletionListener implements
		MediaPlayer.OnCompletionListener {

	final PlayAudioHandler host;

	PlayAudioCompletionListener(PlayAudioHandler playAudioHandler) {
		this.host = playAudioHandler;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		host.activity.mediaPlayer = null;
		host.activity.playButton.setImageResource(R.drawable.playing2x);
	}
}
