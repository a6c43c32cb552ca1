/*
 * Resets the player state when the track ends, so the next reply creates a new MediaPlayer.
 */
package com.zenlenor;

import android.media.MediaPlayer;

class PlaybackCompletionListener5 implements MediaPlayer.OnCompletionListener {
    final AudioUrlResponseHandler responseHandler;

    PlaybackCompletionListener5(AudioUrlResponseHandler handler) {
        responseHandler = handler;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Clearing the reference also makes the progress timer task skip its update from now on.
        responseHandler.clickListener.activity.mediaPlayer = null;
        // The play icon, the zeroed seek bar and the "00:00" label restore the row to its idle
        // look.
        responseHandler.clickListener.activity.playButton.setImageResource(R.drawable.listening_play2x);
        responseHandler.clickListener.activity.playProgress.setProgress(0);
        responseHandler.clickListener.activity.timeText.setText("00:00");
    }
}
