/*
 * One tick of the recording limit. While recording runs, it adds a second and stops the recording
 * once past 120 seconds.
 */
package com.zenlenor;

import android.util.Log;

 class EssenceRecordTickRunnable implements Runnable {
     final DetailsEssenceActivity activity;

     EssenceRecordTickRunnable(DetailsEssenceActivity activity) {
         this.activity=activity;
     }

    @Override
    public void run() {

        Log.i("rec-timer", String.valueOf(activity.elapsedSeconds));
        if (!activity.recordStopped) {
            activity.elapsedSeconds++;

            // At 120 recording goes on; the tick that reaches 121 stops it. The runnable posts
            // nothing itself, so every tick must be scheduled elsewhere.
            if (activity.elapsedSeconds > 120) {
                activity.stopRecording();
            }
        }
    }
}
