package com.zenlenor;

import android.os.Handler;
import android.os.Message;

 class DetailsEssenceActivity$5 extends Handler {
     final DetailsEssenceActivity activity;

     DetailsEssenceActivity$5(DetailsEssenceActivity activity) {
         this.activity=activity;
     }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int currentNum = msg.arg1;

        activity.roundProgressBar.setProgress(currentNum);
    }
}
