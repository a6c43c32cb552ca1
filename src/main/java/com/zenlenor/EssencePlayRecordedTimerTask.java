/*
 * Counts playRemaining down once per timer run and sends the seconds played to playCountHandler,
 * which updates the screen on the main thread.
 */
package com.zenlenor;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

 class EssencePlayRecordedTimerTask extends TimerTask {
     final DetailsEssenceActivity activity;

     EssencePlayRecordedTimerTask(DetailsEssenceActivity activity) {
         this.activity=activity;
     }

    @Override
    public void run() {
        // Once playRemaining reaches 0 the task does nothing more, but it keeps being called until
        // its timer is cancelled.
        if (activity.playRemaining > 0) {
            activity.playRemaining--;
            activity.elapsedSeconds++;
            Log.i("play_time", "...." + activity.recordedDuration + "..." + (activity.recordedDuration - activity.playRemaining));
            Message msg = new Message();
            // With recordedDuration 30, playRemaining goes from 30 to 29 and arg1 is 1.
            msg.arg1 =activity.recordedDuration- activity.playRemaining;
            activity.playCountHandler.sendMessage(msg);
        }


    }
}
