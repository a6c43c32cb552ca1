/*
 * Runs every second on the activity's Timer thread and posts the comment player's position to
 * commentProgressHandler as arg2. On the same pass it updates the seek bar's maximum to the
 * player's duration.
 */
package com.zenlenor;

import android.os.Message;

import java.util.TimerTask;

class CommentProgressTask extends TimerTask
{

	final CommentAudioHandler owner;

	CommentProgressTask(CommentAudioHandler commentaudiohandler)
	{
		super();
		owner = commentaudiohandler;
	}

	@Override
	public void run()
	{
		// Nothing is sent while there is no player, while playback is paused, or while the user
		// holds the seek bar, so a drag is not overwritten.
		if (owner.activity.lectureAudioPlayer == null || !owner.activity.lectureAudioPlayer.isPlaying() || owner.activity.commentSeekBar.isPressed())
			return;
		Message message = new Message();
		int position = owner.activity.lectureAudioPlayer.getCurrentPosition();
		owner.activity.audioDuration = owner.activity.lectureAudioPlayer.getDuration();
		owner.activity.commentSeekBar.setMax(owner.activity.audioDuration);
		// getDuration returns -1 when no duration is known yet, and then no message is sent.
		if (owner.activity.audioDuration > 0)
		{
			message.arg2 = position;
			owner.activity.commentProgressHandler.sendMessage(message);
		}
	}
}
