/*
 * Runnable that asks the message details screen to send its message whenever it runs.
 */
package com.zenlenor;

class ActivityTaskRunnable implements Runnable
{
	final MsgDetailsActivity activity;

	ActivityTaskRunnable(MsgDetailsActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		activity.sendMessage();
	}
}
