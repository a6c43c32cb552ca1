/*
 * Background thread that waits 2.5 seconds and then posts a message with arg2 = 0 to the
 * activity's shareHandler. An interrupt during the wait means nothing is sent.
 */
package com.zenlenor;

import android.os.Message;

class SecondDelayedMessageThread extends Thread
{
	final DoQuestionActivity activity;
	
	SecondDelayedMessageThread( DoQuestionActivity doquestionactivity)
	{
		activity = doquestionactivity;
	}

	public void run()
	{
		super.run();
		try
		{
			Message message = new Message();
			message.arg2 = 0;
			sleep(2500L);
			activity.shareHandler.sendMessage(message);
		}
		catch(InterruptedException interruptedexception)
		{
			interruptedexception.printStackTrace();
			}
	}
}
