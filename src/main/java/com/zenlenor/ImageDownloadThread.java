/*
 * Thread that downloads the image whose URL the activity currently holds in extraText.
 */
package com.zenlenor;

class ImageDownloadThread extends Thread
{
	final MsgDetailsActivity activity;

	ImageDownloadThread(MsgDetailsActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		super.run();
		activity.downloadImage(activity.extraText);
	}
}
