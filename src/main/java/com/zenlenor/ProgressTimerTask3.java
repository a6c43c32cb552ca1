/*
 * Runs on a Timer thread. Each tick raises progressValue and lowers remainingValue by one, then
 * passes both as arg1 and arg2 to progressHandler, which does the UI work.
 */
package com.zenlenor;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

class ProgressTimerTask3 extends TimerTask {

	final OfflineTestActivity activity;
	
	ProgressTimerTask3(OfflineTestActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		Log.i("progress", String.valueOf(activity.progressValue));
		activity.progressValue++;
		activity.remainingValue--;
		
		Message message = new Message();
		message.arg1 = activity.progressValue;
		message.arg2 = activity.remainingValue;
		activity.progressHandler.sendMessage(message);
	}


}
