/*
 * Stops playback through the activity as soon as the MediaPlayer reports it has reached the end of
 * the file.
 */
package com.zenlenor;

import android.media.MediaPlayer;

class PlaybackCompletionListener6 implements MediaPlayer.OnCompletionListener
{
	final MsgDetailsActivity activity;

	PlaybackCompletionListener6(MsgDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		activity.stopPlayback();

	}

}
