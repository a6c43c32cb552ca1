/*
 * A Timer step that adds one to minSeconds and subtracts one from limitSeconds on the activity. It
 * sends both values to statusHandler in arg1 and arg2, so the view updates happen on that
 * handler's thread.
 */
package com.zenlenor;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

class DoQuestionProgressTask extends TimerTask
{

    DoQuestionProgressTask(DoQuestionActivity doquestionactivity)
    {
        super();
        activity = doquestionactivity;
    }

    public void run()
    {
        Log.i("progress", String.valueOf(activity.minSeconds));
        DoQuestionActivity doquestionactivity = activity;
        doquestionactivity.minSeconds = 1 + doquestionactivity.minSeconds;
        DoQuestionActivity doquestionactivity1 = activity;
        doquestionactivity1.limitSeconds = -1 + doquestionactivity1.limitSeconds;
        Message message = new Message();
        // For example, minSeconds 9 and limitSeconds 51 become 10 and 50, and those new values are
        // what the message carries.
        message.arg1 = activity.minSeconds;
        message.arg2 = activity.limitSeconds;
        activity.statusHandler.sendMessage(message);
    }

    final DoQuestionActivity activity;
}
