/*
 * Timer task that advances flipperIndex by one on each run and posts the new value as arg1 to
 * imageDownloadHandler. It runs on the Timer's thread, not the main thread.
 */
package com.zenlenor;

import android.os.Message;

import java.util.TimerTask;

class RecordTimerTask4 extends TimerTask {

	final AudioUrlResponseHandler2 parent;
	
	RecordTimerTask4(AudioUrlResponseHandler2 responsehandler) {
		super();
		parent = responsehandler;
	}

	public void run() {
		parent.activity.flipperIndex = 1 + parent.activity.flipperIndex;
		// A new Message is built on each run because a Message already handed to a Handler must
		// not be sent again.
		Message message = new Message();
		Message message1 = new Message();
		message.arg1 = parent.activity.flipperIndex;
		if (parent.activity.isSelfAudio)
			message1.arg2 = 1;
		else
			message1.arg2 = 0;
		parent.activity.imageDownloadHandler.sendMessage(message);
	}

}
