/*
 * Runs when the main audio ends and restarts it unless normalMode is set. In normalMode it stops
 * playback, drops the activity's player and resets the seek bar, play image, time label and
 * rotation.
 */
package com.zenlenor.listen;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import com.zenlenor.R;

class PlayerCompletionListener implements OnCompletionListener {
	final NewListenQuesitionActivity activity;
	
	PlayerCompletionListener(NewListenQuesitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (!activity.normalMode) {
			activity.player.start();
		} else {
			mp.stop();
			// Setting player to null also ends the polling loop in ProgressUpdateTask.
			activity.player = null;
			activity.progressSeekBar.setProgress(0);
			activity.playImage
					.setImageResource(R.drawable.pause);
			activity.startTimeText.setText("00:00");
			activity.stopRotation();
		}
	}

}
