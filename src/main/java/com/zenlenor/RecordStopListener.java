/*
 * Passes the end of playback of the recorded answer to the activity's stopRecordPlayback, which
 * does the teardown.
 */
package com.zenlenor;

import android.media.MediaPlayer;

class RecordStopListener implements MediaPlayer.OnCompletionListener {

	final RecordofAnswerActivity activity;

	RecordStopListener(RecordofAnswerActivity recordofAnswerActivity) {
		this.activity = recordofAnswerActivity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		this.activity.stopRecordPlayback();
	}
}
