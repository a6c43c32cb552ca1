/*
 * When playback ends, cancels the activity's progress timer and resets the seek bar, the time text
 * and the play button to their starting state, then sets buffering to true.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

class InvateTeacherCompletionListener implements OnCompletionListener {

	final InvateTeacherActivity activity;

	InvateTeacherCompletionListener(InvateTeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		activity.playTimer.cancel();// 取消计时器
		activity.seekBar.setProgress(0);
		activity.timeView.setText("00:00");
		activity.playButton.setImageResource(R.drawable.listening_play2x);
		activity.buffering = true;
	}
}
