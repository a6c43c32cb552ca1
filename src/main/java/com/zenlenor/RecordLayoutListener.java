/*
 * After the first layout, stores bottomLayout's height as containerHeight, which feeds
 * hideLayout's top margin, and unregisters itself so it runs once.
 */
package com.zenlenor;

import android.view.ViewTreeObserver;

class RecordLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final OfflineTestActivity activity;
	
	RecordLayoutListener(OfflineTestActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		activity.bottomLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		activity.containerHeight = activity.bottomLayout.getHeight();
	}

}
