/*
 * Resets the comment player when its audio ends. The progress task is cancelled and the shared
 * player reference is set to null, so the next play reply creates a new player. The seek bar and
 * its text go back to 0, and finished is set.
 */
package com.zenlenor;

import android.media.MediaPlayer;

class CommentCompletionListener
	implements android.media.MediaPlayer.OnCompletionListener
{

	final CommentAudioHandler owner;

	CommentCompletionListener(CommentAudioHandler commentaudiohandler)
	{
		super();
		owner = commentaudiohandler;
	}

	@Override
	public void onCompletion(MediaPlayer mediaplayer)
	{
		owner.activity.lectureTimerTask.cancel();
		owner.activity.lectureAudioPlayer = null;
		owner.activity.commentPlayButton.setImageResource(R.drawable.comment_play2x);
		owner.activity.commentSeekBar.setProgress(0);
		owner.activity.commentSeekBar.setText(0);
		owner.activity.finished = true;
	}
}
