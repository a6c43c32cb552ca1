/*
 * Waits one second off the UI thread, then sends an empty message 0 to the activity's
 * captureResultHandler.
 */
package com.zenlenor;

class ImageLoadDelayThread extends Thread
{
	final ImageItemClickListener owner;

	ImageLoadDelayThread(ImageItemClickListener owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		super.run();

		try
		{
			// An interrupt during this sleep means the message is never sent.
			sleep(1000);
			owner.activity.captureResultHandler.sendEmptyMessage(0);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

}
