package com.zenlenor;

import android.util.Log;

 class DetailsEssenceActivity$7 implements Runnable {
     final DetailsEssenceActivity activity;

     DetailsEssenceActivity$7(DetailsEssenceActivity activity) {
         this.activity=activity;
     }

    @Override
    public void run() {

        Log.i("play-timer", String.valueOf(activity.elapsedSeconds));
        activity.elapsedSeconds++;
        activity.updatePlayProgress(activity.elapsedSeconds);
        activity.mainHandler.postDelayed(this, 1000);
    }
}
