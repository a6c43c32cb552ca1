/*
 * Runs on the Timer's own thread, once a second. It reads the position and duration in
 * milliseconds from the activity's player and sends them as arg1 and arg2 to the activity's
 * handler, which updates the UI.
 */
package com.zenlenor;

import android.os.Message;

import java.util.TimerTask;

class ProgressUpdateTask extends TimerTask {
	final GlobalAudioResponseHandler owner;
	
	ProgressUpdateTask(GlobalAudioResponseHandler globalaudioresponsehandler) {
		this.owner = globalaudioresponsehandler;
	}

	public void run() {
		int current = owner.activity.mediaPlayer.getCurrentPosition();
		int total = owner.activity.mediaPlayer.getDuration();
		// The post is skipped when the position is past the duration.
		if (current <= total) {
			Message message = new Message();
			message.arg1 = current;
			message.arg2 = total;
			owner.activity.handler.sendMessage(message);
		}
	}
}
