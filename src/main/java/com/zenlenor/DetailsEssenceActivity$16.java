package com.zenlenor;

import android.media.MediaPlayer;

 class DetailsEssenceActivity$16 implements MediaPlayer.OnCompletionListener {
     final DetailsEssenceActivity activity;

     DetailsEssenceActivity$16(DetailsEssenceActivity activity) {
         this.activity=activity;
     }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.stopPlayRecorded();
    }
}
