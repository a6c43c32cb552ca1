/*
 * Hides the image overlay on tap. Its ImageView stays attached until ImageClickListener clears the
 * header on the next tap.
 */
package com.zenlenor.fragment;

import android.view.View;

class ImageDismissClickListener implements View.OnClickListener {
    final ImageClickListener host;
    @Override
    public void onClick(View v) {
        host.host.headerLayout.setVisibility(View.GONE);
    }

    ImageDismissClickListener(ImageClickListener imageClickListener) {
        host = imageClickListener;
    }
}
