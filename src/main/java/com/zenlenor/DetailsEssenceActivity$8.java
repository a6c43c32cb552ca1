package com.zenlenor;

import android.os.Handler;
import android.os.Message;

 class DetailsEssenceActivity$8 extends Handler {
     final DetailsEssenceActivity activity;

     DetailsEssenceActivity$8(DetailsEssenceActivity activity) {
       this.activity=activity;
     }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

    }
}
