/*
 * Sleeps three seconds on its own thread, then sends shareHandler a message whose what and arg2
 * are both 0; an interrupt during the sleep skips the send.
 */
package com.zenlenor;

import android.os.Message;

class LongDelayedSignalThread extends Thread{
	
	final DoQuestionActivity activity;
	
	LongDelayedSignalThread(DoQuestionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		super.run();
		
		try {
			Message msg = new Message();
	    	msg.arg2 = 0;
			sleep(3000);
			activity.shareHandler.sendMessage(msg);
			
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
