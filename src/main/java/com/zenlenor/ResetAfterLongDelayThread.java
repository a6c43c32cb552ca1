/*
 * Waits 2.5 seconds off the UI thread before posting an arg2 0 message to resetHandler, which
 * triggers resetUi. If interrupted, no message is sent.
 */
package com.zenlenor;

import android.os.Message;

class ResetAfterLongDelayThread extends Thread {

	final OfflineTestActivity activity;
	
	ResetAfterLongDelayThread(OfflineTestActivity activity)
	{
		this.activity = activity;
	}
	
	public void run() {
		super.run();
		try {
			Message message = new Message();
			message.arg2 = 0;
			sleep(2500);
			activity.resetHandler.sendMessage(message);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
