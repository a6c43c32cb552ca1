/*
 * Sleeps two seconds on its own thread, then sends shareHandler a message whose arg2 is explicitly
 * 0. An interrupt during the sleep skips the send.
 */
package com.zenlenor;

import android.os.Message;

class DoQuestionTimeoutThread extends Thread
{

    DoQuestionTimeoutThread(DoQuestionActivity doquestionactivity)
    {
        super();
        activity = doquestionactivity;
    }

    public void run()
    {
        super.run();
        try
        {
            Message message = new Message();
            message.arg2 = 0;
            sleep(2000L);
            activity.shareHandler.sendMessage(message);
            return;
        }
        catch (InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
    }

    final DoQuestionActivity activity;
}
