/*
 * Resets the comment screen's audio state when playback finishes. It nulls mediaPlayer so the next
 * audio reply builds a new player, cancels the progress timer, and puts the play icon, seek bar
 * and time label back to their start values.
 */
package com.zenlenor;

import android.media.MediaPlayer;

class PlaybackCompletionListener10 implements MediaPlayer.OnCompletionListener {
	final GlobalAudioResponseHandler owner;

	PlaybackCompletionListener10(GlobalAudioResponseHandler globalaudioresponsehandler) {
		this.owner = globalaudioresponsehandler;
	}

	public void onCompletion(MediaPlayer mp) {
		this.owner.activity.mediaPlayer = null;
		owner.activity.timer.cancel();
		owner.activity.playView.setImageResource(R.drawable.listening_play2x);
		owner.activity.seekBar.setProgress(0);
		owner.activity.seekBarTime.setText("00:00");
	}
}
