/*
 * Calls onRecordTimeout whenever a message arrives with arg2 equal to 0. Since arg2 defaults to 0,
 * a message that never sets it also triggers the call.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class DoQuestionFinishHandler extends Handler
{

    DoQuestionFinishHandler(DoQuestionActivity doquestionactivity)
    {
        super();
        activity = doquestionactivity;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        if (message.arg2 == 0)
            activity.onRecordTimeout();
    }

    final DoQuestionActivity activity;
}
