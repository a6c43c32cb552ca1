/*
 * Hides the viewer opened by ImageClickListener by hiding shareContainer and its exit control; the
 * PhotoView stays inside until the next open clears it.
 */
package com.zenlenor;

import android.view.View;

class ImageCloseListener implements View.OnClickListener {
	final ImageClickListener owner;

	ImageCloseListener(ImageClickListener paramImageClickListener) {
		this.owner = paramImageClickListener;
	}

	public void onClick(View paramView) {
		this.owner.activity.shareContainer.setVisibility(View.GONE);
		this.owner.activity.sharelayoutExit.setVisibility(View.GONE);
	}
}
