/*
 * Background thread that waits 1.5 seconds and then posts a message with arg1 = 3 to the
 * activity's uploadHandler. An interrupt during the wait means nothing is sent.
 */
package com.zenlenor;

import android.os.Message;

class ThirdDelayedMessageThread extends Thread
{
	final DoQuestionActivity activity;
	
	ThirdDelayedMessageThread( DoQuestionActivity doquestionactivity)
	{
		 activity = doquestionactivity;
		
	}

	public void run()
	{
		super.run();
		try
		{
			Message message = new Message();
			message.arg1 = 3;
			sleep(1500L);
			activity.uploadHandler.sendMessage(message);
		}
		catch(InterruptedException interruptedexception)
		{
			interruptedexception.printStackTrace();
			}
		
	}
}
