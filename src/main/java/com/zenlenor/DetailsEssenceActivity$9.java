package com.zenlenor;

import android.os.Handler;
import android.os.Message;

 class DetailsEssenceActivity$9 extends Handler {
     final DetailsEssenceActivity activity;

     DetailsEssenceActivity$9(DetailsEssenceActivity activity) {
         this.activity=activity;
     }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.updatePicViews();
    }
}
