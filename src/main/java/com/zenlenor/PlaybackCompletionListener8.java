package com.zenlenor;

import android.media.MediaPlayer;

class PlaybackCompletionListener8 implements android.media.MediaPlayer.OnCompletionListener{
	PlaybackResponseHandler responseHandler;
	PlaybackCompletionListener8(PlaybackResponseHandler responseHandler){
		this.responseHandler = responseHandler;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		
		// Stops the progress timer and releases the player, so the next play response builds a
		// fresh MediaPlayer. It also zeroes recordSeekBar and sets isFirstLoad.
		responseHandler.activity.recordTimerTask.cancel();
		responseHandler.activity.recordTimer.cancel();
		responseHandler.activity.recordPlayer = null;
		mp.release();
		responseHandler.activity.recordSeekBar.setProgress(0);
		responseHandler.activity.recordSeekBar.setText(0);
		responseHandler.activity.playButton.setImageResource(R.drawable.answerofrecord_playbutton2x);
		responseHandler.activity.isFirstLoad = true;
	}

}
