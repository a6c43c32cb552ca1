/*
 * Runs on the Timer thread and forwards playback progress to recorderHandler as a Message. arg1
 * carries the current position and arg2 the duration, both in milliseconds.
 */
package com.zenlenor;

import android.os.Message;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask
{
	final MediaPreparedListener parent;
	
	ProgressTimerTask(MediaPreparedListener mediaPreparedListener)
	{
		this.parent = mediaPreparedListener;
	}

	public void run()
	{
		if (parent.parent.activity.mp3Player != null)
		{
			int curTime =  parent.parent.activity.mp3Player.getCurrentPosition();
			int alltime = parent.parent.activity.mp3Player.getDuration();
			// A tick is dropped when the position exceeds the reported duration.
			if(curTime <= alltime)
			{
				Message message = new Message();
				message.arg1 = curTime;
				message.arg2 = alltime;
				parent.parent.activity.recorderHandler.sendMessage(message);
			}
		}
		
	}
}
