/*
 * Counts recording time once per timer tick. While maxRecordSeconds is positive, each tick moves
 * one second from it to recordedSeconds and sends both to audioHandler in arg1 and arg2. Example:
 * a budget of 60 sends 59, 58, and so on down to 0, then -1 on every later tick.
 */
package com.zenlenor;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

class RecordTimerTask7 extends TimerTask{
	RecordofAnswerActivity activity;
	RecordTimerTask7(RecordofAnswerActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		if(activity.maxRecordSeconds > 0){
			activity.recordedSeconds += 1;
			activity.maxRecordSeconds -= 1;
			Log.i("record_time", activity.maxRecordSeconds+"...."+activity.recordedSeconds);
			Message  msg = new Message();
			msg.arg1 = activity.maxRecordSeconds;
			msg.arg2 = activity.recordedSeconds;
			activity.audioHandler.sendMessage(msg);
		}else{
			// -1 signals that the recording time is used up
			Message  msg = new Message();
			msg.arg1 = -1;
			activity.audioHandler.sendMessage(msg);
		}
		
	}

}
