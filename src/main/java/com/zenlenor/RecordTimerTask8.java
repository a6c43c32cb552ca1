/*
 * Timer task that, while playbackStart is positive, lowers it by one, raises progressCounter by
 * one and sends listenHandler recordedSeconds minus playbackStart. With recordedSeconds 5 and
 * playbackStart 4, the run leaves playbackStart at 3 and sends 2.
 */
package com.zenlenor;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

class RecordTimerTask8 extends TimerTask {
	final RecordofAnswerActivity activity;

	RecordTimerTask8(RecordofAnswerActivity paramRecordofAnswerActivity) {
		this.activity = paramRecordofAnswerActivity;
	}

	public void run() {
		if (this.activity.playbackStart > 0) {
			this.activity.playbackStart -= 1;
			this.activity.progressCounter += 1;
			Log.i("play_time",
					"...." + this.activity.recordedSeconds + "..."
							+ (this.activity.recordedSeconds - this.activity.playbackStart));
			Message localMessage = new Message();
			localMessage.arg1 = (this.activity.recordedSeconds - this.activity.playbackStart);
			this.activity.listenHandler.sendMessage(localMessage);
		}
	}
}
