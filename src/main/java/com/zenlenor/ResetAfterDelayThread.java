/*
 * Sleeps 2.5 seconds on its own thread, then sends resetHandler a message with arg2 0 so resetUi
 * runs. An interrupt skips the reset.
 */
package com.zenlenor;

import android.os.Message;

class ResetAfterDelayThread extends Thread {

	final OfflineTestActivity activity;
	
	ResetAfterDelayThread(OfflineTestActivity activity)
	{
		this.activity = activity;
	}
	
	public void run() {
		super.run();
		
		try {
			Message message4 = new Message();					
			message4.arg2 = 0;
			sleep(2500);
			activity.resetHandler.sendMessage(message4);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} 
	}

}
