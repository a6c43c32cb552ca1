/*
 * Waits two seconds on a separate thread, then sends resetHandler a message with arg2 0 so the UI
 * is reset. An interrupt only prints and sends nothing.
 */
package com.zenlenor;

import android.os.Message;

class ResetAfterTwoSecondsThread extends Thread {

	final OfflineTestActivity activity;
	
	ResetAfterTwoSecondsThread(OfflineTestActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() {
		super.run();
		try {
			Message message = new Message();
			message.arg2 = 0;
			sleep(2000);
			activity.resetHandler.sendMessage(message);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
