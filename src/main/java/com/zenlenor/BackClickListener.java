/*
 * Handles the back button on RecommendActivity. If a recording is still playing, it stops it,
 * clears the mediaPlayer field and restores the play icon, then finishes the activity.
 */
package com.zenlenor;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {
        final RecommendActivity activity;
        
        BackClickListener(RecommendActivity activity1) {
            activity = activity1;
        }

		@Override
		public void onClick(View view) 
		{
			if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.stop();
                // Setting the field to null is how the other RecommendActivity listeners see that
                // nothing is playing.
                activity.mediaPlayer = null;
                activity.playButton.setImageResource(R.drawable.playing2x);
            }
			activity.finish();
		}
}
