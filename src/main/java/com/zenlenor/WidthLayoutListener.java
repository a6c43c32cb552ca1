/*
 * Once playImage has been laid out, stores recordProgressBar's width as unitWidth and unregisters
 * itself, so the measurement is taken a single time.
 */
package com.zenlenor;

import android.view.ViewTreeObserver;

class WidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final OfflineTestActivity activity;
	
	WidthLayoutListener(OfflineTestActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		activity.playImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		activity.unitWidth = activity.recordProgressBar.getWidth();
	}

}
