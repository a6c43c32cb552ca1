/*
 * Resolves an img src in a lecture title into the drawable whose resource id it names, taken from
 * LectureFragment's resources.
 */
package com.zenlenor.fragment;

import android.graphics.drawable.Drawable;
import android.text.Html;

class TutorIconGetter implements Html.ImageGetter {
	final LectureResponseHandler lectureResponse;

	TutorIconGetter(LectureResponseHandler lectureresponsehandler) {
		lectureResponse = lectureresponsehandler;
	}

	@Override
	public Drawable getDrawable(String arg0) {
		// The src must parse as an int. Setting the bounds to the intrinsic width and height gives
		// the icon its natural size beside the title text.
		int id = Integer.parseInt(arg0);
		Drawable d = lectureResponse.lectureFragment.getResources()
				.getDrawable(id);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
	}
}
