/*
 * Runs as a TimerTask on each tick while recording. Each tick moves one second from
 * maxRecordSeconds to recordedSeconds and sends both to audioHandler as arg1 and arg2.
 */
package com.zenlenor;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

class RecordTimerTask6 extends TimerTask {

	final RecordofAnswerActivity activity;

	RecordTimerTask6(RecordofAnswerActivity recordofAnswerActivity) {
		this.activity = recordofAnswerActivity;
	}

	@Override
	public void run() {
		if (this.activity.maxRecordSeconds > 0) {
			this.activity.recordedSeconds = 1 + this.activity.recordedSeconds;
			this.activity.maxRecordSeconds = -1 + this.activity.maxRecordSeconds;
			Log.i("record_time", this.activity.maxRecordSeconds + "...."
					+ this.activity.recordedSeconds);
			Message message = new Message();
			message.arg1 = this.activity.maxRecordSeconds;
			message.arg2 = this.activity.recordedSeconds;
			this.activity.audioHandler.sendMessage(message);
		} else {
			Message message = new Message();
			message.arg1 = -1;
			this.activity.audioHandler.sendMessage(message);
		}
	}
}
