/*
 * Any message, whatever it carries, makes the essence screen redraw its pictures through
 * updatePicViews.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

 class EssenceRefreshPicHandler extends Handler {
     final DetailsEssenceActivity activity;

     EssenceRefreshPicHandler(DetailsEssenceActivity activity) {
         this.activity=activity;
     }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.updatePicViews();
    }
}
