/*
 * Counts playSeconds down once per timer tick while it is above zero and sends the elapsed
 * playback time, recordedSeconds minus playSeconds, to errorHandler in arg1. For example, 10
 * recorded and 9 left gives 1.
 */
package com.zenlenor;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

class PublishPlayTimerTask extends TimerTask {

	final PublishTopicActivity activity;
	
	PublishPlayTimerTask(PublishTopicActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if(activity.playSeconds>0)
		{
			activity.playSeconds--;
			Log.i("play_time","...."+activity.recordedSeconds);
			Message message = new Message();
			
			message.arg1 = activity.recordedSeconds-activity.playSeconds;
			activity.errorHandler.sendMessage(message);				
		}
		
	}
	
	

}
