/*
 * After the first layout pass, records recordProgressBar's width and height as baseWidth and
 * topOffset. It then unregisters itself so that later layouts don't run it again.
 */
package com.zenlenor;

import android.util.Log;
import android.view.ViewTreeObserver;

class ProgressLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final OfflineTestActivity activity;
	
	ProgressLayoutListener(OfflineTestActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		activity.recordProgressBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		activity.baseWidth = activity.recordProgressBar.getWidth();
		activity.topOffset = activity.recordProgressBar.getHeight();
		Log.i("hight",activity.recordImage.getHeight() + "," + activity.recordImage.getWidth());
	}

}
