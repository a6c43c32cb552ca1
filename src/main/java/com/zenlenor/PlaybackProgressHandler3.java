/*
 * Takes a playback position from msg.arg1 and applies it to commentSeekBar's progress and its
 * text, on the thread that owns this handler's looper.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class PlaybackProgressHandler3 extends Handler{
	RecordofAnswerActivity activity;
	
	PlaybackProgressHandler3(RecordofAnswerActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int playedPosition = msg.arg1;
		activity.commentSeekBar.setProgress(playedPosition);
		activity.commentSeekBar.setText(playedPosition);
	}

}
