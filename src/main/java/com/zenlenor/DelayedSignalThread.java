/*
 * Sleeps 2.5 seconds on its own thread, then sends shareHandler a message whose what and arg2 are
 * both 0; an interrupt during the sleep means no message is sent.
 */
package com.zenlenor;

import android.os.Message;

class DelayedSignalThread extends Thread {

	final DoQuestionActivity activity;
	
	DelayedSignalThread(DoQuestionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		super.run();
		
		try {
			Message msg = new Message();
	    	msg.arg2 = 0;
			sleep(2500);
			activity.shareHandler.sendMessage(msg);
			
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
