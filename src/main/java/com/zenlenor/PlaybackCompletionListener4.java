/*
 * Resets LocationRecordofAnswer's playback state when its MediaPlayer reaches the end.
 */
package com.zenlenor;

import android.media.MediaPlayer;

/**
 * End of a local answer's playback: the player is dropped, so the next play press starts over,
 * and the play icon and seek bar return to the start.
 */
class PlaybackCompletionListener4 implements MediaPlayer.OnCompletionListener {
	final LocationRecordofAnswer activity;

	PlaybackCompletionListener4(LocationRecordofAnswer activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		// Clearing the field also stops PlaybackProgressTask from posting, because it only reports
		// a non-null player.
		activity.mediaPlayer = null;
		activity.playButton.setImageResource(R.drawable.answerofrecord_playbutton2x);
		activity.seekBar.setProgress(0);
		activity.seekBar.setText(0);
	}
}
