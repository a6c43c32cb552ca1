package com.zenlenor;

import android.media.MediaPlayer;

class PlayResetListener implements MediaPlayer.OnCompletionListener {

	final OfflineTestActivity activity;
	
	PlayResetListener(OfflineTestActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Stops the playTick callbacks and zeroes elapsedSeconds, so the next run counts from zero.
	 * Record is re-enabled; once saved, the save button stays disabled.
	 */
	@Override
	public void onCompletion(MediaPlayer player) {
		activity.mediaPlayer = null;
		
		activity.timerHandler.removeCallbacks(activity.playTick);
		activity.elapsedSeconds = 0;
		activity.playButton.setImageResource(R.drawable.play_black2x);
		activity.recordButton.setImageResource(R.drawable.record2x);
		activity.recordButton.setEnabled(true);
		
		if(activity.saved)
		{
			activity.saveButton.setImageResource(R.drawable.save_gray2x);
			activity.saveButton.setEnabled(false);
		}
		else
		{
			activity.saveButton.setImageResource(R.drawable.save_black2x);
			activity.saveButton.setEnabled(true);
		}			
	}

}
