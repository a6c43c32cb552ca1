/*
 * Starts a comment's audio once the asynchronously prepared player is ready. It shows the pause
 * image, hides the loading indicator, clears busy, re-enables the button and schedules the
 * progress task to run at once and then every 1000 ms.
 */
package com.zenlenor;

import android.media.MediaPlayer;

class CommentPreparedListener
	implements android.media.MediaPlayer.OnPreparedListener
{

	final CommentAudioHandler owner;

	CommentPreparedListener(CommentAudioHandler commentaudiohandler)
	{
		super();
		owner = commentaudiohandler;
	}

	@Override
	public void onPrepared(MediaPlayer mediaplayer)
	{
		owner.activity.commentPlayButton.setImageResource(R.drawable.comment_pause2x);
		owner.activity.lectureAudioPlayer.start();
		owner.activity.dismissLoading();
		owner.activity.busy = false;
		owner.activity.commentPlayButton.setEnabled(true);
		owner.activity.timer.schedule(owner.activity.lectureTimerTask, 0L, 1000L);
	}
}
