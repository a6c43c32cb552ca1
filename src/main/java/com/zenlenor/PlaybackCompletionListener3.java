/*
 * When the media player reaches the end, stops comment playback through the owning lecture
 * activity.
 */
package com.zenlenor;

import android.media.MediaPlayer;

class PlaybackCompletionListener3 implements MediaPlayer.OnCompletionListener {
	
	final ListenLectureActivity owner;
	
	PlaybackCompletionListener3(final ListenLectureActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onCompletion(final MediaPlayer mp) {
		this.owner.stopCommentPlayback();
	}
	
}
