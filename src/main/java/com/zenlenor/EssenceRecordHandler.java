/*
 * Updates the round progress bar from recording ticks. arg1 -1 stops the recording and -2 shows
 * that time is up. Any other arg1 is the seconds left, with arg2 the seconds recorded.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

 class EssenceRecordHandler extends Handler {
     final DetailsEssenceActivity activity;

     EssenceRecordHandler(DetailsEssenceActivity activity) {
         this.activity=activity;
     }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int cNum = msg.arg1;
        int hited = msg.arg2;
        if(cNum == -1){
            activity.stopRecording();
        }
        else if(cNum == -2){ // 时间到，不需要再判断，也不需要倒计时
            // Sets the number's text size. At scaledDensity 3 it is 3 * 30 * 10 / 18 = 50; at 2 it
            // is about 33.3.
            float roundProcessNumSize =  activity.getResources().getDisplayMetrics().scaledDensity * 30*10/18;
            activity.roundProgressBar.setTextSizeAt(2, roundProcessNumSize);
            activity.roundProgressBar.setProgress(hited);
            activity.roundProgressBar.setText(-2);
        }
        else{
            activity.roundProgressBar.setProgress(hited);
            activity.roundProgressBar.setText(cNum);
        }

    }
}
