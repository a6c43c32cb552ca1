/*
 * On each timer tick, while recordPlayer is playing and commentSeekBar is not being pressed, sets
 * the bar's maximum to the track duration and posts the current position in arg1 to the activity's
 * photoHandler; otherwise the tick does nothing.
 */
package com.zenlenor;

import android.os.Message;

import java.util.TimerTask;

class AnswerPlaybackProgressTask extends TimerTask{
	AnswerPlaybackResponseHandler responseHandler;
	
	AnswerPlaybackProgressTask(AnswerPlaybackResponseHandler responseHandler){
		this.responseHandler = responseHandler;
	}

	@Override
	public void run() {
		
		
		if(responseHandler.activity.recordPlayer != null && responseHandler.activity.recordPlayer.isPlaying() && !responseHandler.activity.commentSeekBar.isPressed()){
			int duration = responseHandler.activity.recordPlayer.getDuration();
			int playedPosition = responseHandler.activity.recordPlayer.getCurrentPosition();
			responseHandler.activity.commentSeekBar.setMax(duration);
			Message msg = new Message();
			msg.arg1 = playedPosition;
			responseHandler.activity.photoHandler.sendMessage(msg);
		}
		
	}

}
