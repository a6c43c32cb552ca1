/*
 * On each tick while seconds remain, moves one from maxRecordSeconds to recordedSeconds and sends
 * both to recordTimeHandler as arg1 and arg2, so 3 and 0 become arg1 2, arg2 1; at zero, every
 * tick sends arg1 -1.
 */
package com.zenlenor;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

class RecordTimerTask extends TimerTask {
	
	final ListenLectureActivity owner;
	
	RecordTimerTask(final ListenLectureActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		if (this.owner.maxRecordSeconds > 0) {
			this.owner.recordedSeconds++;
			this.owner.maxRecordSeconds--;
			Log.i("record_time", this.owner.maxRecordSeconds + "...."
					+ this.owner.recordedSeconds);

			final Message message = new Message();
			message.arg1 = this.owner.maxRecordSeconds;
			message.arg2 = this.owner.recordedSeconds;
			this.owner.recordTimeHandler.sendMessage(message);
		} else {
			final Message message = new Message();
			message.arg1 = -1;
			this.owner.recordTimeHandler.sendMessage(message);
		}
	}
	
}
