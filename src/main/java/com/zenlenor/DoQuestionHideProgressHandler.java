/*
 * Routes on message.arg1: 0 calls resetProgress and 1 dismisses loading, while any other value is
 * only logged. Because arg1 defaults to 0, a message that never sets it resets progress.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class DoQuestionHideProgressHandler extends Handler
{

    DoQuestionHideProgressHandler(DoQuestionActivity doquestionactivity)
    {
        super();
        activity = doquestionactivity;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        Log.i("hideprogress", "hideprogress");
        if (message.arg1 == 0)
            activity.resetProgress();
        if (message.arg1 == 1)
            activity.dismissLoading();
    }

    final DoQuestionActivity activity;
}
