/*
 * Runs on the looper thread it was created on and moves the playback position that
 * ProgressTimerTask sends in arg1 into the seek bar and the mm:ss label.
 */
package com.zenlenor.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

class ProgressHandler extends Handler {
    final ZankFragment host;
    public void handleMessage(Message msg)
    {
        int progress = msg.arg1;
        Log.i("comment_p", "handler_comment: ....." + progress);
        host.progressSeekBar.setProgress(progress);
        // The millisecond position is formatted as a time of day in UTC, so no zone offset shifts
        // it; for example, 65000 becomes 01:05.
        SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String timeString = timeFormat.format(Integer.valueOf(progress));
        host.durationText.setText(timeString);
    }

    ProgressHandler(ZankFragment zankFragment) {
        super();
        host = zankFragment;
    }
}
