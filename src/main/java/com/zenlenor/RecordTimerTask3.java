/*
 * Timer task for recording time. While maxRecordSeconds is positive, each tick decrements it,
 * increments audioTimeLength, and posts remaining and elapsed to playProgressHandler. At zero,
 * every further tick posts arg1 -1.
 */
package com.zenlenor;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

class RecordTimerTask3 extends TimerTask
{
	final MsgDetailsActivity activity;

	RecordTimerTask3(MsgDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (activity.maxRecordSeconds > 0)
		{
			activity.audioTimeLength++;
			activity.maxRecordSeconds--;
			Log.i("record_time", activity.maxRecordSeconds + "...." + activity.audioTimeLength);
			Message msg = new Message();
			msg.arg1 = activity.maxRecordSeconds;
			msg.arg2 = activity.audioTimeLength;
			activity.playProgressHandler.sendMessage(msg);
		} else
		{
			Message msg = new Message();
			msg.arg1 = -1;
			activity.playProgressHandler.sendMessage(msg);
		}
	}
};
