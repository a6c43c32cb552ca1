/*
 * Implements Html.ImageGetter so that an img source in HTML text is read as a drawable resource id
 * and loaded through the host's activity resources.
 */
package com.zenlenor;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Resolves an image source given as a drawable resource id.
 */
class DrawableImageGetter implements Html.ImageGetter {

	final AllLecturesResponseHandler host;

	DrawableImageGetter(AllLecturesResponseHandler allLecturesResponseHandler) {
		this.host = allLecturesResponseHandler;
	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable = null;
		int id = Integer.parseInt(source);
		drawable = host.activity.getResources().getDrawable(id);
		// Html draws an image only inside its bounds, so they are set to the drawable's own
		// intrinsic size.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		return drawable;
	}

}
