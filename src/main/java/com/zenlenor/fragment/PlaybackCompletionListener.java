/*
 * Resets the active comment row when a clip ends. Dropping the player reference makes the next
 * reply build a new MediaPlayer, and the button, seek bar and time label return to their idle
 * state.
 */
package com.zenlenor.fragment;

import android.media.MediaPlayer;

import com.zenlenor.R;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioResponseHandler host;
    public void onCompletion(MediaPlayer mp)
    {
        host.host.host.player = null;
        host.host.host.playButton.setImageResource(R.drawable.listening_play2x);
        host.host.host.progressSeekBar.setProgress(0);
        host.host.host.durationText.setText("00:00");
    }

    PlaybackCompletionListener(AudioResponseHandler audioResponseHandler) {
        host = audioResponseHandler;
    }
}
