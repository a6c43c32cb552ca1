/*
 * Passes the end of a comment's audio playback to the activity's stopCommentPlayback, which does
 * the teardown.
 */
package com.zenlenor;

import android.media.MediaPlayer;

class PlayStopListener implements MediaPlayer.OnCompletionListener {

	final RecordofAnswerActivity activity;

	PlayStopListener(RecordofAnswerActivity recordofAnswerActivity) {
		this.activity = recordofAnswerActivity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		this.activity.stopCommentPlayback();
	}
}
