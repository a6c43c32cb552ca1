/*
 * Adds one to elapsedSeconds on every run and passes the new value to updatePlayProgress.
 */
package com.zenlenor;

import android.util.Log;

 class EssencePlayTickRunnable implements Runnable {
     final DetailsEssenceActivity activity;

     EssencePlayTickRunnable(DetailsEssenceActivity activity) {
         this.activity=activity;
     }

    @Override
    public void run() {

        Log.i("play-timer", String.valueOf(activity.elapsedSeconds));
        activity.elapsedSeconds++;
        // The count is raised before the update, so if it started at 0 the first update shows 1.
        activity.updatePlayProgress(activity.elapsedSeconds);
        // Reposts itself, so it keeps running every second until it is removed from mainHandler.
        activity.mainHandler.postDelayed(this, 1000);
    }
}
