/*
 * Seeks the player only for user drags, so progress set from code does not feed back into seekTo.
 * While the bar is being touched, the rotation animator's duration is set to 1000 ms, and it goes
 * back to 5000 ms on release.
 */
package com.zenlenor.listen;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

class ProgressSeekListener implements OnSeekBarChangeListener {
	
	final NewListenQuesitionActivity activity;
	
	ProgressSeekListener(NewListenQuesitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			if (activity.player != null) {
				activity.player.seekTo(progress);
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (activity.rotateAnimator != null)
			activity.rotateAnimator.setDuration(1000);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (activity.rotateAnimator != null)
			activity.rotateAnimator.setDuration(5000);
	}

}
