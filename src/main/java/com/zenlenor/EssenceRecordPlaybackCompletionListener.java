/*
 * When playback of the recording ends by itself, calls stopRecordPlayback just as a manual stop
 * would.
 */
package com.zenlenor;

import android.media.MediaPlayer;

 class EssenceRecordPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
     final DetailsEssenceActivity activity;

     EssenceRecordPlaybackCompletionListener(DetailsEssenceActivity activity) {
         this.activity = activity;
     }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.stopRecordPlayback();
    }
}
