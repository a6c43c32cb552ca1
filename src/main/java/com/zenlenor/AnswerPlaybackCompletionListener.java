package com.zenlenor;

import android.media.MediaPlayer;

class AnswerPlaybackCompletionListener implements android.media.MediaPlayer.OnCompletionListener{
	AnswerPlaybackResponseHandler responseHandler;
	AnswerPlaybackCompletionListener(AnswerPlaybackResponseHandler responseHandler){
		this.responseHandler = responseHandler;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		
		// Cancels the tick timer and releases the player, so the next tap builds a new one. It
		// also zeroes commentSeekBar and sets showLoading back to true.
		responseHandler.activity.recordTimerTask.cancel();
		responseHandler.activity.recordTimer.cancel();
		responseHandler.activity.recordPlayer = null;
		mp.release();
		responseHandler.activity.commentSeekBar.setProgress(0);
		responseHandler.activity.commentSeekBar.setText(0);
		responseHandler.activity.commentPlayImage.setImageResource(R.drawable.comment_play2x);
		responseHandler.activity.showLoading = true;
	}

}
