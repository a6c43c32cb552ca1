/*
 * Resets the lecture player when its audio ends. The progress task is cancelled and the shared
 * player set to null, so the next play reply prepares a new one. The seek bar and its text return
 * to 0, and finished is set.
 */
package com.zenlenor;

import android.media.MediaPlayer;

class LectureCompletionListener
	implements android.media.MediaPlayer.OnCompletionListener
{

	final LectureAudioHandler owner;

	LectureCompletionListener(LectureAudioHandler lectureaudiohandler)
	{
		super();
		owner = lectureaudiohandler;
	}

	@Override
	public void onCompletion(MediaPlayer mediaplayer)
	{
		owner.activity.lectureTimerTask.cancel();
		owner.activity.lectureAudioPlayer = null;
		owner.activity.playButton.setImageResource(R.drawable.answerofrecord_playbutton2x);
		owner.activity.lectureSeekBar.setProgress(0);
		owner.activity.lectureSeekBar.setText(0);
		owner.activity.finished = true;
	}
}
