/*
 * Sleeps one second on its own thread, then sends a message with arg1 set to 1 to uploadHandler,
 * which handles it on that handler's thread. An interrupt during the sleep skips the send.
 */
package com.zenlenor;

import android.os.Message;

class DoQuestionDelayThread extends Thread
{

    DoQuestionDelayThread(DoQuestionActivity doquestionactivity)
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
            message.arg1 = 1;
            sleep(1000L);
            activity.uploadHandler.sendMessage(message);
            return;
        }
        catch (InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
    }

    final DoQuestionActivity activity;
}
