/*
 * Reacts to codes from the MP3 recorder. -6, -3 and -2 all end the recording through
 * onRecordStopped, 3 is forwarded to recordHandler, and any other code is ignored.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

 class EssenceMp3RecorderHandler extends Handler {
     final DetailsEssenceActivity activity;

     EssenceMp3RecorderHandler(DetailsEssenceActivity activity) {
         this.activity = activity;
     }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -6:
                activity.onRecordStopped();
                break;
            case -3:
                activity.onRecordStopped();
                break;
            case -2:
                activity.onRecordStopped();
                break;
            case 3:
                // arg1 -2 is the time-up value that EssenceRecordHandler checks. arg2 is left at
                // 0, so the progress bar it sets goes to 0.
                Message message = new Message();
                message.arg1 =-2;
                activity.recordHandler.sendMessage(message);
                break;
            default:
                break;
        }
    }
}
