/*
 * Updates the listening seek bar from a message, with the position in arg1 and the duration in
 * arg2. It then shows that position as minutes and seconds in listeningTimeText.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

class DoQuestionProgressHandler extends Handler
{

    DoQuestionProgressHandler(DoQuestionActivity doquestionactivity)
    {
        super();
        activity = doquestionactivity;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        int duration = message.arg2;
        int position = message.arg1;
        // Max is set before progress so that the new position is checked against the new duration
        // rather than the old one.
        activity.listeningSeekBar.setMax(duration);
        activity.listeningSeekBar.setProgress(position);
        // The formatter reads the int as milliseconds, and the UTC zone stops a local offset from
        // shifting it. For example, 83000 shows 01:23.
        SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String timeText = timeFormat.format(Integer.valueOf(position));
        activity.listeningTimeText.setText(timeText);
    }

    final DoQuestionActivity activity;
}
