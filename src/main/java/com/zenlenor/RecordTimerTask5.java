/*
 * Counts recording time on the timer's thread and reports each tick to completionHandler, which
 * hands the message to its own looper's thread.
 */
package com.zenlenor;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

class RecordTimerTask5 extends TimerTask {
	final PublishTopicActivity activity;

	RecordTimerTask5(PublishTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Each run moves one second from maxSeconds to recordedSeconds and sends both values.
		// Example: starting from maxSeconds 2, the runs send (1,1), then (0,2), then arg1 -1 on
		// every later run until the task is cancelled.
		if (activity.maxSeconds > 0) {
			activity.recordedSeconds = activity.recordedSeconds + 1;
			activity.maxSeconds = activity.maxSeconds - 1;
			Log.i("record_time", activity.maxSeconds + "...." + activity.recordedSeconds);
			Message message = new Message();
			message.arg1 = activity.maxSeconds;
			message.arg2 = activity.recordedSeconds;
			activity.completionHandler.sendMessage(message);
		} else {
			Message message = new Message();
			message.arg1 = -1;
			activity.completionHandler.sendMessage(message);
		}
	}
}
