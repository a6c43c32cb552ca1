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
	 * Waits two seconds, then removes the same index from pictureFiles. If the sleep is
	 * interrupted, the entry stays.
	 */
	@Override
	public void run() {
		super.run();
		
		try {
			sleep(2000);
			clickListener.activity.pictureFiles.remove(position);
			Log.i("size", clickListener.activity.pictureBitmaps.size() + "..." + clickListener.activity.pictureFiles.size());
		} catch (InterruptedException e) {
			e.printStackTrace();
		} 
	}
	
	

}
