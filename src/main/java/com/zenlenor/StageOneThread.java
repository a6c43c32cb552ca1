/*
 * Waits one second on its own thread, then posts arg1 1 to stageHandler, the value
 * OfflineStageHandler answers with the stop hint. An interrupt drops the message.
 */
package com.zenlenor;

import android.os.Message;

class StageOneThread extends Thread {

	final OfflineTestActivity activity;
	
	StageOneThread(OfflineTestActivity activity)
	{
		this.activity = activity;
	}
	
	public void run() {
		super.run();
		try {
			Message message1 = new Message();					
			message1.arg1 = 1;
			sleep(1000);
			activity.stageHandler.sendMessage(message1);					
         } catch (InterruptedException e) {
			e.printStackTrace();
		 }
	}

}
