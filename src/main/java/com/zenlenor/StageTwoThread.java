/*
 * Waits 1.5 seconds on its own thread, then posts arg1 2 to stageHandler, the value
 * OfflineStageHandler answers with the save hint and an indicator move.
 */
package com.zenlenor;

import android.os.Message;

class StageTwoThread extends Thread {

	final OfflineTestActivity activity;
	
	StageTwoThread(OfflineTestActivity activity)
	{
		this.activity = activity;
	}
	
	public void run() {
		super.run();
		
		try {
			Message message2 = new Message();
			message2.arg1 = 2;
			sleep(1500);
			activity.stageHandler.sendMessage(message2);
         } catch (InterruptedException e) {
			e.printStackTrace();
		 }
	}

}
