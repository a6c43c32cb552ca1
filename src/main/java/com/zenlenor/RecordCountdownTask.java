/*
 * Timer task that counts a recording. Each tick while time remains moves one unit from
 * maxRecordSeconds to audioTimeLength and sends both to playProgressHandler (arg1 remaining, arg2
 * elapsed). Once none remain, each tick sends arg1 -1 instead.
 */
package com.zenlenor;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

class RecordCountdownTask extends TimerTask
{
	final MsgDetailsActivity activity;

	RecordCountdownTask(MsgDetailsActivity activity)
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
