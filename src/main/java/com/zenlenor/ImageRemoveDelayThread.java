package com.zenlenor;

import android.util.Log;

class ImageRemoveDelayThread extends Thread {

	final ImageRemoveClickListener clickListener;
	private final int position;
	
	ImageRemoveDelayThread(ImageRemoveClickListener clickListener, int position)
	{
		this.clickListener = clickListener;
		this.position = position;
	}
	
	/**
	 * Waits two seconds, then logs both list sizes. The click listener has already removed the
	 * pictureFiles entry.
	 */
	@Override
	public void run() {
		super.run();
		
		try {
			sleep(2000);
			Log.i("size", clickListener.activity.pictureBitmaps.size() + "..." + clickListener.activity.pictureFiles.size());
		} catch (InterruptedException e) {
			e.printStackTrace();
		} 
	}
	
	

}
