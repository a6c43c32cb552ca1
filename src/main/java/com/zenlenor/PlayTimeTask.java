/*
 * Timer task that counts down the remaining playback seconds and reports elapsed seconds to
 * playDoneHandler. For example, a length of 10 with 7 left after the decrement sends 3. Once the
 * count reaches 0, ticks do nothing.
 */
package com.zenlenor;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

class PlayTimeTask extends TimerTask
{
	final MsgDetailsActivity activity;

	PlayTimeTask(MsgDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (activity.playbackSeconds > 0)
		{
			activity.playbackSeconds--;
			Log.i("play_time", "...." + activity.audioTimeLength);
			Message msg = new Message();
			msg.arg1 = activity.audioTimeLength - activity.playbackSeconds;
			activity.playDoneHandler.sendMessage(msg);
		}
	}
};
