/*
 * Logs every progress change and, only for changes made by the user, seeks the lecture audio
 * player to the new progress while the loading indicator is shown.
 */
package com.zenlenor;

import android.util.Log;
import android.widget.SeekBar;

class LoggingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	final ListenLectureActivity owner;

	LoggingSeekBarListener(final ListenLectureActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onProgressChanged(final SeekBar seekBar, final int progress,
			final boolean fromUser) {
		Log.i(".....", "............. " + progress);
		// Progress set from code arrives with fromUser false, so it is logged but never seeks.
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
