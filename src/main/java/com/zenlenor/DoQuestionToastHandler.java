/*
 * Turns a code in message.what into a toast built on the application context. Code 3 only shows a
 * message. Codes -6, -3 and -2 call onRecordCancelled first and then show their own fixed message.
 * Every other code, 0 included, does nothing.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DoQuestionToastHandler extends Handler
{

    DoQuestionToastHandler(DoQuestionActivity doquestionactivity)
    {
        super();
        activity = doquestionactivity;
    }

    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 3:
            // Code 3 only shows a message and does not touch the recording state.
            Toast.makeText(activity.getApplication(), "\u5DF2\u6682\u505C", Toast.LENGTH_SHORT).show();
            return;
        case -6:
            // The cancellation runs before the toast, so recording state is reset even though the
            // message is only shown afterwards.
            activity.onRecordCancelled();
            Toast.makeText(activity.getApplication(), "\u5199\u6587\u4EF6\u9519\u8BEF", Toast.LENGTH_SHORT).show();
            return;
        case -3:
            activity.onRecordCancelled();
            Toast.makeText(activity.getApplication(), "\u6253\u5F00\u5F55\u97F3\u8BBE\u5907\u5931\u8D25", Toast.LENGTH_SHORT).show();
            return;
        case -2:
            activity.onRecordCancelled();
            Toast.makeText(activity.getApplication(), "\u521B\u5EFA\u5F55\u97F3\u6587\u4EF6\u5931\u8D25", Toast.LENGTH_SHORT).show();
            break;
        }
    }

    final DoQuestionActivity activity;
}
