/*
 * Runs once a second on the activity's mainHandler: it increments progressCounter, passes the new
 * value to handleIndex, and reposts itself, so it keeps running until it is removed from
 * mainHandler.
 */
package com.zenlenor;

import android.util.Log;

class PlayTimerRunnable implements Runnable {
    final MsgDetailsActivity activity;

    PlayTimerRunnable(MsgDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.i("play-timer", String.valueOf(activity.progressCounter));
        activity.progressCounter++;
        activity.handleIndex(activity.progressCounter);
        activity.mainHandler.postDelayed(this, 1000);
    }
}
