/*
 * Waits 1.5 seconds on its own thread, then posts arg1 3 to stageHandler. OfflineStageHandler acts
 * only on 1 and 2, so there this message changes nothing.
 */
package com.zenlenor;

import android.os.Message;

class StageThreeThread extends Thread {

	final OfflineTestActivity activity;
	
	StageThreeThread(OfflineTestActivity activity)
	{
		this.activity = activity;
	}
	
	public void run() {
		super.run();
		
		try {
			Message message3 = new Message();
			message3.arg1 = 3;
			sleep(1500);
			activity.stageHandler.sendMessage(message3);
         } catch (InterruptedException e) {
			e.printStackTrace();
		 }
	}

}
