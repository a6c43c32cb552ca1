/*
 * Timer tick that, while playStartSeconds is positive, counts it down by one and sends the elapsed
 * seconds (recordedSeconds minus what remains) to playTimeHandler. For example, recordedSeconds 10
 * and playStartSeconds 4 become 3 remaining and a message of 7; at zero the tick does nothing.
 */
package com.zenlenor;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

class PlayTimerTask2 extends TimerTask {

	final ListenLectureActivity activity;

	PlayTimerTask2(ListenLectureActivity li) {
		activity = li;
	}
	@Override
	public void run() {

		if (activity.playStartSeconds > 0) {
			activity.playStartSeconds--;
			Log.i("play_time", "...." + activity.recordedSeconds);
			Message msg = new Message();
			msg.arg1 = activity.recordedSeconds - activity.playStartSeconds;
			activity.playTimeHandler.sendMessage(msg);
		}
	}
}
