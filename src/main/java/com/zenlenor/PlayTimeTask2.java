/*
 * Timer task that, while playbackStart is positive, lowers it by one each run and sends
 * favorHandler recordedSeconds minus playbackStart. With recordedSeconds 10 and playbackStart 10,
 * the first run sends 1 and the tenth sends 10, after which the task does nothing.
 */
package com.zenlenor;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

class PlayTimeTask2 extends TimerTask {
	final RecordofAnswerActivity activity;

	PlayTimeTask2(RecordofAnswerActivity paramRecordofAnswerActivity) {
		this.activity = paramRecordofAnswerActivity;
	}

	public void run() {
		if (this.activity.playbackStart > 0) {
			this.activity.playbackStart -= 1;
			Log.i("play_time",
					"...." + this.activity.recordedSeconds + "..."
							+ (this.activity.recordedSeconds - this.activity.playbackStart));
			Message localMessage = new Message();
			localMessage.arg1 = (this.activity.recordedSeconds - this.activity.playbackStart);
			this.activity.favorHandler.sendMessage(localMessage);
		}
	}
}
