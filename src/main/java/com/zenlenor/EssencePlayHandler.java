/*
 * Moves the round progress bar to the number of seconds played that each message carries.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

 class EssencePlayHandler extends Handler {
     final DetailsEssenceActivity activity;

     EssencePlayHandler(DetailsEssenceActivity activity) {
         this.activity=activity;
     }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // EssenceRecordPlaybackTimerTask sends this as recordedDuration minus playRemaining.
        int currentNum = msg.arg1;

        activity.roundProgressBar.setProgress(currentNum);
    }
}
