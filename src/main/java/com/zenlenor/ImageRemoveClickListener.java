/*
 * Removes a picture when its view is clicked. The view's tag is the index into both pictureBitmaps
 * and pictureFiles; that entry is dropped from both lists and the view is taken out of
 * topPicLayout.
 */
package com.zenlenor;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

class ImageRemoveClickListener implements View.OnClickListener {

	final PublishTopicActivity activity;
	
	ImageRemoveClickListener(PublishTopicActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The tag must be an Integer; unboxing it to int makes remove drop by index rather than by
		// object.
		final int position = (Integer)v.getTag();
		Log.i("click", "click:" + position);
		((Bitmap)activity.pictureBitmaps.get(position)).recycle();
		System.gc();
		activity.pictureBitmaps.remove(position);
		activity.topPicLayout.removeView(v);
		activity.refreshPictureViews();
		// The matching pictureFiles entry goes at once, so a publish right after can't send it.
		activity.pictureFiles.remove(position);
		new ImageRemoveDelayThread(this,position).start();
		Log.i("size", activity.pictureBitmaps.size() + "..." + activity.photoPending + activity.pictureFiles.size());
		
	}

}
