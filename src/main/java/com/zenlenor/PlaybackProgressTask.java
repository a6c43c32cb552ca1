/*
 * Periodic sampler that reads the activity's MediaPlayer and passes its position to
 * PlaybackProgressHandler.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.os.Message;

import java.util.TimerTask;

/**
 * Runs on the timer thread: while the local answer plays and the seek bar isn't held, posts the
 * played position (arg1, ms) and the length (arg2, ms) to the activity's handler.
 */
class PlaybackProgressTask extends TimerTask {
	final LocationRecordofAnswer activity;

	PlaybackProgressTask(LocationRecordofAnswer activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
		// Read once into a local, so if the completion listener nulls the field between the check
		// and the calls, this run does not hit null.
		MediaPlayer player = activity.mediaPlayer;
		// Skipped while the bar is pressed, so the timer does not move the thumb while the user
		// drags it.
		if (player != null && player.isPlaying() && !activity.seekBar.isPressed()) {
			Message msg = new Message();
			msg.arg1 = player.getCurrentPosition();
			msg.arg2 = player.getDuration();
			activity.handler.sendMessage(msg);
		}
	}
}
