/*
 * Handles any message by marking the activity ready to send and its recording done, then calling
 * trySendMessage; the message's contents are never read.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class PlayUpdateHandler extends Handler {
    final MsgDetailsActivity activity;

    PlayUpdateHandler(MsgDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.sendWhenReady = true;
        activity.isRecordDone = true;
        activity.trySendMessage();
    }
}
