/*
 * Resets the listening state when a track finishes. The player field is cleared so the next URL
 * reply builds a new MediaPlayer, and the icon, seek bar and time text return to their starting
 * values.
 */
package com.zenlenor;

import android.media.MediaPlayer;

class PlaybackCompletionListener9 implements MediaPlayer.OnCompletionListener {
	final AudioUrlCallback2 owner;

	PlaybackCompletionListener9(AudioUrlCallback2 paramAudioUrlCallback2) {
		this.owner = paramAudioUrlCallback2;
	}

	public void onCompletion(MediaPlayer paramMediaPlayer) {
		this.owner.owner.activity.listeningPlayer = null;
		this.owner.owner.activity.listeningImage.setImageResource(R.drawable.listening_play2x);
		this.owner.owner.activity.listeningSeekBar.setProgress(0);
		this.owner.owner.activity.listenTimeText.setText("00:00");
	}
}
