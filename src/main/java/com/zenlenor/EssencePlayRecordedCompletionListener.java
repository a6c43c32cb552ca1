/*
 * When playback of the recording ends by itself, runs the same stopPlayRecorded as a manual stop,
 * so the screen resets either way.
 */
package com.zenlenor;

import android.media.MediaPlayer;

 class EssencePlayRecordedCompletionListener implements MediaPlayer.OnCompletionListener {
     final DetailsEssenceActivity activity;

     EssencePlayRecordedCompletionListener(DetailsEssenceActivity activity) {
         this.activity=activity;
     }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.stopPlayRecorded();
    }
}
