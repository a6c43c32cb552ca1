/*
 * Waits two seconds on its own thread, then sends uploadHandler a message with arg1 4; if it is
 * interrupted while asleep, it logs the exception and sends nothing.
 */
package com.zenlenor;

import android.os.Message;

class DelayedStatusThread extends Thread{

	final DoQuestionActivity activity;
	
	DelayedStatusThread(DoQuestionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		super.run();
		
		try {
			Message msg = new Message();
	    	msg.arg1 = 4;
			sleep(2000);
			activity.uploadHandler.sendMessage(msg);

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
