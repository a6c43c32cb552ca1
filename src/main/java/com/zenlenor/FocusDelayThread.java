/*
 * Thread that waits 250 ms and then posts the activity's showLayoutTask to its main handler.
 */
package com.zenlenor;

class FocusDelayThread extends Thread
{
	final InputFocusChangeListener owner;

	FocusDelayThread(InputFocusChangeListener owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		super.run();

		try
		{
			// An interrupt during the wait skips the post.
			sleep(250);
			owner.activity.mainHandler.post(owner.activity.showLayoutTask);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

}
