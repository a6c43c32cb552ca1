/*
 * Drives the recording countdown on a Timer thread. While maxSeconds is above zero, each tick
 * moves one second from maxSeconds to recordedSeconds and sends both to completionHandler. Once
 * maxSeconds reaches zero, every tick sends arg1 -1 instead.
 */
package com.zenlenor;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

class PublishRecordTimerTask extends TimerTask{

	final PublishTopicActivity activity;
	
	PublishRecordTimerTask(PublishTopicActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if(activity.maxSeconds>0)
		{
			activity.recordedSeconds++;
			activity.maxSeconds--;
			Log.i("record_time",activity.maxSeconds + "...." + activity.recordedSeconds);
			Message message = new Message();
			
			message.arg1 = activity.maxSeconds;
			message.arg2 = activity.recordedSeconds;
			activity.completionHandler.sendMessage(message);				
		}
		else
		{
			Message message = new Message();			
			message.arg1 = -1;
			activity.completionHandler.sendMessage(message);				
		}
		
	}
	
	

}
