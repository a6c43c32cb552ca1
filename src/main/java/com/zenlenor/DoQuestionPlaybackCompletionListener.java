/*
 * Runs when recorded playback ends. It releases the player, clears recordPlayer, stops
 * playTimeRunnable and zeroes elapsedSeconds. It then resets recordPlayButton's image and
 * re-enables inviteSwitchButton.
 */
package com.zenlenor;

import android.media.MediaPlayer;

class DoQuestionPlaybackCompletionListener
    implements android.media.MediaPlayer.OnCompletionListener
{

    DoQuestionPlaybackCompletionListener(DoQuestionActivity doquestionactivity)
    {
        activity = doquestionactivity;
    }

    public void onCompletion(MediaPlayer mediaplayer)
    {
        // Release comes before nulling recordPlayer so no reference to a released player remains.
        mediaplayer.release();
        activity.recordPlayer = null;
        activity.timeHandler.removeCallbacks(activity.playTimeRunnable);
        activity.elapsedSeconds = 0;
        activity.recordPlayButton.setImageResource(R.drawable.play_green_play);
        activity.inviteSwitchButton.setImageResource(R.drawable.qiehuan2x);
        activity.inviteSwitchButton.setEnabled(true);
    }

    final DoQuestionActivity activity;
}
