/*
 * Runs when a recording finishes playing. It releases the player, clears recordPlayer, stops the
 * play-time runnable and zeroes elapsedSeconds. It then returns play, record, save and switch to
 * their idle images and enabled states.
 */
package com.zenlenor;

import android.media.MediaPlayer;

class DoQuestionCompletionListener
    implements android.media.MediaPlayer.OnCompletionListener
{

    DoQuestionCompletionListener(DoQuestionActivity doquestionactivity)
    {
        activity = doquestionactivity;
    }

    public void onCompletion(MediaPlayer mediaplayer)
    {
        // The player is released before recordPlayer is cleared, so the activity never keeps a
        // reference to a released player.
        mediaplayer.release();
        activity.recordPlayer = null;
        activity.timeHandler.removeCallbacks(activity.playTimeRunnable);
        activity.elapsedSeconds = 0;
        activity.playButton.setImageResource(R.drawable.play_black2x);
        activity.recordButton.setImageResource(R.drawable.record2x);
        activity.recordButton.setEnabled(true);
        // Once isSaved is true, the save button stays grey and disabled, so finishing playback
        // cannot re-enable saving the same recording.
        if (activity.isSaved)
        {
            activity.saveButton.setImageResource(R.drawable.save_gray2x);
            activity.saveButton.setEnabled(false);
        } else
        {
            activity.saveButton.setImageResource(R.drawable.save_black2x);
            activity.saveButton.setEnabled(true);
        }
        activity.switchButton.setImageResource(R.drawable.qiehuan2x);
        activity.switchButton.setEnabled(true);
    }

    final DoQuestionActivity activity;
}
