/*
 * Timer tick that, while playStartSeconds is positive, counts it down, increments playTick and
 * sends the elapsed seconds to timeTextHandler for the time label. For example, recordedSeconds 10
 * and playStartSeconds 10 give 9 remaining and a message of 1. Once playStartSeconds reaches 0,
 * the tick changes nothing.
 */
package com.zenlenor;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

class PlaybackCounterTask extends TimerTask {

	final ListenLectureActivity activity;

	PlaybackCounterTask(ListenLectureActivity li) {
		activity = li;
	}

	@Override
	public void run() {

		if (activity.playStartSeconds > 0) {
			activity.playStartSeconds--;
			activity.playTick++;
			Log.i("play_time", "...." + activity.recordedSeconds + "..."
					+ (activity.recordedSeconds - activity.playStartSeconds));
			Message msg = new Message();
			msg.arg1 = activity.recordedSeconds - activity.playStartSeconds;
			activity.timeTextHandler.sendMessage(msg);
		}
	}
}
