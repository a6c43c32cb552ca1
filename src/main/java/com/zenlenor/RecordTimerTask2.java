/*
 * Recording countdown tick. While maxRecordSeconds is positive, it moves one second from remaining
 * to elapsed and sends both to recordTimeHandler, so 5 and 0 become arg1 4 and arg2 1. Once none
 * remain, every tick sends arg1 -1, the stop code.
 */
package com.zenlenor;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

class RecordTimerTask2 extends TimerTask {

	final ListenLectureActivity activity;

	RecordTimerTask2(ListenLectureActivity li) {
		activity = li;
	}
	@Override
	public void run() {
		if (activity.maxRecordSeconds > 0) {
			activity.recordedSeconds++;
			activity.maxRecordSeconds--;
			Log.i("record_time", activity.maxRecordSeconds + "...."
					+ activity.recordedSeconds);
			Message msg = new Message();
			msg.arg1 = activity.maxRecordSeconds;
			msg.arg2 = activity.recordedSeconds;
			activity.recordTimeHandler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.arg1 = -1;
			activity.recordTimeHandler.sendMessage(msg);
		}
	}
}
