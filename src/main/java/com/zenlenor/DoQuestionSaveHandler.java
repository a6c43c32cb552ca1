/*
 * Closes loading and shows one fixed toast for what == 1, or a different fixed toast for what ==
 * 2. Any other code does nothing, so the loading dialog stays visible.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class DoQuestionSaveHandler extends Handler
{

    DoQuestionSaveHandler(DoQuestionActivity doquestionactivity)
    {
        super();
        activity = doquestionactivity;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        if (message.what == 1)
        {
            activity.dismissLoading();
            activity.showToast("\u6DFB\u52A0\u6210\u529F");
        } else
        if (message.what == 2)
        {
            activity.dismissLoading();
            activity.showToast("\u6DFB\u52A0\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u5B58\u50A8\u5361");
            return;
        }
    }

    final DoQuestionActivity activity;
}
