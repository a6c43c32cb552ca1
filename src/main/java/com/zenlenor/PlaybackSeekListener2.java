/*
 * Lets the user scrub the recorded answer: dragging the seek bar pauses recordPlayer, seeks it to
 * the bar's value and resumes it.
 */
package com.zenlenor;

import android.widget.SeekBar;

class PlaybackSeekListener2 implements SeekBar.OnSeekBarChangeListener {

	final RecordofAnswerActivity activity;

	PlaybackSeekListener2(RecordofAnswerActivity recordofAnswerActivity) {
		this.activity = recordofAnswerActivity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress changes made by code are ignored, as is any change while no player exists.
		if (fromUser && this.activity.recordPlayer != null) {
			this.activity.pausePlayer();
			this.activity.recordPlayer.seekTo(progress);
			this.activity.resumePlayer();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
