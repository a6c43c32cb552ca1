/*
 * Accepts messages but does nothing with them beyond the default Handler handling.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

 class EssenceRefreshHandler extends Handler {
     final DetailsEssenceActivity activity;

     EssenceRefreshHandler(DetailsEssenceActivity activity) {
       this.activity=activity;
     }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

    }
}
