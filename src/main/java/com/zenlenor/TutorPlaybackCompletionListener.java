/*
 * When a recording ends, releases the player, clears the activity's mediaPlayer so the next play
 * reply creates a new one, and shows the play icon again.
 */
package com.zenlenor;

import android.media.MediaPlayer;

class TutorPlaybackCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
    TutorPlaybackCompletionListener(TutorPlayResponseHandler tutorplayresponsehandler) {
        responseHandler = tutorplayresponsehandler;
    }

    public void onCompletion(MediaPlayer mediaplayer) {
        mediaplayer.release();
        responseHandler.clickListener.activity.mediaPlayer = null;
        responseHandler.clickListener.activity.playIcon.setImageResource(R.drawable.playing2x);
    }

    final TutorPlayResponseHandler responseHandler;
}
