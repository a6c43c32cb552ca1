/*
 * Starts playback of a recording on RecommendActivity and limits guests, whose member id is "0".
 * The guest play count is stored on MyApplication through getCurrentPage and setCurrentPage.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

class RecommendPlayClickListener implements android.view.View.OnClickListener {
	 final RecommendActivity activity;

	 RecommendPlayClickListener(RecommendActivity activity1) {
		 activity = activity1;
	 }

	public void onClick(View view) {
		if (activity.getMemberId().equals("0")) {
			// Guests may play a limited number of recordings before logging in.
			int i = ((MyApplication) activity.getApplication())
					.getCurrentPage();
			// Example: counts 0 to 4 each play and raise the count by one, so five plays succeed.
			// At 5, any running playback is stopped and LoginActivity opens instead. Members who
			// are not guests play without the count changing.
			if (i < 5) {
				activity.playRecording(view);
				((MyApplication) activity.getApplication())
						.setCurrentPage(i + 1);
			} else {
				if (activity.mediaPlayer != null
						&& activity.mediaPlayer.isPlaying()) {
					activity.mediaPlayer.stop();
					activity.mediaPlayer = null;
					activity.playButton.setImageResource(R.drawable.playing2x);
				}
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
			}
		} else {
			activity.playRecording(view);
		}
	}
}
