/*
 * Only changes made by the user seek the lecture audio player to the new progress, with the
 * loading indicator shown around the seek; progress set from code, or a missing player, changes
 * nothing.
 */
package com.zenlenor;

import android.widget.SeekBar;

class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	final ListenLectureActivity owner;
	
	PlaybackSeekListener(final ListenLectureActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar, final int progress,
			final boolean fromUser) {
		if (fromUser) {
			if (this.owner.lectureAudioPlayer != null) {
				this.owner.showLoading();
				this.owner.lectureAudioPlayer.seekTo(progress);
				this.owner.dismissLoading();
			}
		}
	}

	@Override
	public void onStartTrackingTouch(final SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(final SeekBar seekBar) {

	}
	
}
