/*
 * On playback completion, drops the activity's audioPlayer reference, stops the play timer and
 * zeroes tickCount. It then restores the play and record icons, and enables save only while the
 * recording is not yet saved.
 */
package com.zenlenor;

import android.media.MediaPlayer;

class PlayResetListener implements MediaPlayer.OnCompletionListener {

	final OfflineTestActivity activity;
	
	PlayResetListener(OfflineTestActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCompletion(MediaPlayer player) {
		activity.audioPlayer = null;
		
		activity.uiHandler.removeCallbacks(activity.playTimerRunnable);
		activity.tickCount = 0;
		activity.playImage.setImageResource(R.drawable.play_black2x);
		activity.recordImage.setImageResource(R.drawable.record2x);
		activity.recordImage.setEnabled(true);
		
		if(activity.saved)
		{
			activity.saveImage.setImageResource(R.drawable.save_gray2x);
			activity.saveImage.setEnabled(false);
		}
		else
		{
			activity.saveImage.setImageResource(R.drawable.save_black2x);
			activity.saveImage.setEnabled(true);
		}			
	}

}
