/*
 * Counts playRemaining down on every timer run and sends the seconds played to playHandler, which
 * moves the progress bar.
 */
package com.zenlenor;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

 class EssenceRecordPlaybackTimerTask extends TimerTask {
     final DetailsEssenceActivity activity;

     EssenceRecordPlaybackTimerTask(DetailsEssenceActivity activity) {
         this.activity = activity;
     }

    @Override
    public void run() {
        if (activity.playRemaining > 0) {
        activity.playRemaining--;
        Log.i("play_time", "...." + activity.recordedDuration);
        Message msg = new Message();
        // With recordedDuration 20 and playRemaining starting at 20, the first run sends 1 and the
        // twentieth run sends 20.
        msg.arg1 = activity.recordedDuration - activity.playRemaining;

        activity.playHandler.sendMessage(msg);
    }


}
}
