/*
 * Shows the playback time of the recording in recordTimeText, once for each message.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

import com.zenlenor.tools.TextUtil;

 class EssencePlayCountHandler extends Handler {
     final DetailsEssenceActivity activity;

     EssencePlayCountHandler(DetailsEssenceActivity activity) {
         this.activity=activity;
     }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // arg1 is the number of seconds played, as EssencePlayRecordedTimerTask sends it; for
        // example, 5 after five ticks.
        String time = TextUtil.formatDuration(msg.arg1);
        activity.recordTimeText.setText(time);
    }
}
