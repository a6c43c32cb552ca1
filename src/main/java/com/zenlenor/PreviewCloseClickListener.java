/*
 * Closes the image preview by hiding the activity's shared overlay and the exit button it was
 * given. The PhotoView stays in the overlay until the next preview removes it.
 */
package com.zenlenor;

import android.view.View;
import android.widget.Button;

class PreviewCloseClickListener implements View.OnClickListener {
	final ImagePreviewClickListener previewListener;
	private final Button button;

	PreviewCloseClickListener(ImagePreviewClickListener listener,
			Button button2) {
		previewListener = listener;
		button = button2;
	}

	public void onClick(View arg0) {
		// 隐藏遮罩层
		previewListener.activity.shareOverlay.setVisibility(View.GONE);
		button.setVisibility(Button.GONE);
	}
}
