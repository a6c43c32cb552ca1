/*
 * On the timer's thread, samples the player's position and duration in ms and sends them to
 * activity.progressHandler as arg1 and arg2 of one message.
 */
package com.zenlenor;

import android.os.Message;

import java.util.TimerTask;

class InvateTeacherProgressTimerTask extends TimerTask {

	final InvateTeacherActivity activity;

	InvateTeacherProgressTimerTask(InvateTeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int progress = activity.mediaPlayer.getCurrentPosition();
		int max = activity.mediaPlayer.getDuration();
		Message msg = new Message();
		msg.arg1 = progress;
		msg.arg2 = max;
		activity.progressHandler.sendMessage(msg);
	}
}
