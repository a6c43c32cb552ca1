/*
 * On each timer tick, while recordPlayer is playing and recordSeekBar is not pressed, sets
 * recordSeekBar's maximum to the duration directly. It also sends the current position in arg1 to
 * the activity's commentHandler.
 */
package com.zenlenor;

import android.os.Message;

import java.util.TimerTask;

class PlaybackProgressTask2 extends TimerTask{
	PlaybackResponseHandler responseHandler;
	
	PlaybackProgressTask2(PlaybackResponseHandler responseHandler){
		this.responseHandler = responseHandler;
	}

	@Override
	public void run() {
		
		
		if(responseHandler.activity.recordPlayer != null && responseHandler.activity.recordPlayer.isPlaying() && !responseHandler.activity.recordSeekBar.isPressed()){
			int duration = responseHandler.activity.recordPlayer.getDuration();
			int playedPosition = responseHandler.activity.recordPlayer.getCurrentPosition();
			responseHandler.activity.recordSeekBar.setMax(duration);
			Message msg = new Message();
			msg.arg1 = playedPosition;
			responseHandler.activity.commentHandler.sendMessage(msg);
		}
		
	}

}
