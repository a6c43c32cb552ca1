package com.zenlenor;

import android.media.MediaPlayer;

 class DetailsEssenceActivity$15 implements MediaPlayer.OnCompletionListener {
     final DetailsEssenceActivity activity;

     DetailsEssenceActivity$15(DetailsEssenceActivity activity) {
         this.activity = activity;
     }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.stopRecordPlayback();
    }
}
