/*
 * Starts the lecture's audio once the asynchronously prepared player is ready. It shows the pause
 * image, clears busy, re-enables the play button and schedules the progress task to run at once
 * and then every 1000 ms.
 */
package com.zenlenor;

import android.media.MediaPlayer;

class LecturePreparedListener
	implements android.media.MediaPlayer.OnPreparedListener
{

	final LectureAudioHandler owner;

	LecturePreparedListener(LectureAudioHandler lectureaudiohandler)
	{
		super();
		owner = lectureaudiohandler;
	}

	@Override
	public void onPrepared(MediaPlayer mediaplayer)
	{
		owner.activity.playButton.setImageResource(R.drawable.answerofrecord_pause2x);
		owner.activity.lectureAudioPlayer.start();
		owner.activity.busy = false;
		owner.activity.playButton.setEnabled(true);
		owner.activity.timer.schedule(owner.activity.lectureTimerTask, 0L, 1000L);
	}
}
