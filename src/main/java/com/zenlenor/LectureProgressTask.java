/*
 * Runs every second on the activity's Timer thread. It posts the lecture player's progress to
 * lectureProgressHandler and keeps the seek bar's maximum equal to the player's duration.
 */
package com.zenlenor;

import android.os.Message;

import java.util.TimerTask;

class LectureProgressTask extends TimerTask
{

	final LectureAudioHandler owner;

	LectureProgressTask(LectureAudioHandler lectureaudiohandler)
	{
		super();
		owner = lectureaudiohandler;
	}

	@Override
	public void run()
	{
		// Skips sending while there is no player, while playback is paused, or while the user
		// holds the seek bar.
		if (owner.activity.lectureAudioPlayer == null || !owner.activity.lectureAudioPlayer.isPlaying() || owner.activity.lectureSeekBar.isPressed())
			return;
		Message message = new Message();
		int position = owner.activity.lectureAudioPlayer.getCurrentPosition();
		owner.activity.audioDuration = owner.activity.lectureAudioPlayer.getDuration();
		owner.activity.lectureSeekBar.setMax(owner.activity.audioDuration);
		if (owner.activity.audioDuration > 0)
		{
			// arg1 carries the percentage, arg2 the position in milliseconds
			message.arg1 = (int)((long)(position * 100) / (long)owner.activity.audioDuration);
			message.arg2 = position;
			owner.activity.lectureProgressHandler.sendMessage(message);
		}
	}
}
