/*
 * Hides the image-preview overlay when it is tapped; its ImageView stays inside until the next
 * preview clears the layout.
 */
package com.zenlenor;

import android.view.View;

class OverlayCloseClickListener implements View.OnClickListener {
    final ImagePreviewClickListener2 clickListener;

    OverlayCloseClickListener(ImagePreviewClickListener2 listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(View view) {
        clickListener.activity.shareLayout.setVisibility(View.GONE);
    }
}
