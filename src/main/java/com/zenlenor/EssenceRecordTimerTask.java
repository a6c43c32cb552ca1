/*
 * Runs once per timer period while recording. It moves one second from remainingSeconds to
 * recordedDuration and reports both to recordHandler, or sends -1 when no time is left.
 */
package com.zenlenor;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

 class EssenceRecordTimerTask extends TimerTask {
     final DetailsEssenceActivity activity;

     EssenceRecordTimerTask(DetailsEssenceActivity activity) {
         this.activity = activity;
     }

    @Override
    public void run() {
        if (activity.remainingSeconds > 0) {
            activity.recordedDuration++;
            activity.remainingSeconds--;
            Log.i("record_time", activity.remainingSeconds + "...." + activity.recordedDuration);
            // Starting from 60 left and 0 recorded, one run sends arg1 59 and arg2 1.
            Message msg = new Message();
            msg.arg1 = activity.remainingSeconds;
            msg.arg2 = activity.recordedDuration;
            activity.recordHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.arg1 = -1;
            activity.recordHandler.sendMessage(msg);
        }
    }
}
