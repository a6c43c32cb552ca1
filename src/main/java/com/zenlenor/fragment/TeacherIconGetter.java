/*
 * Supplies images for Html.fromHtml in lecture titles. It reads the img src as a drawable resource
 * id from LectureFragment's resources.
 */
package com.zenlenor.fragment;

import android.graphics.drawable.Drawable;
import android.text.Html;

class TeacherIconGetter implements Html.ImageGetter {
	final LectureResponseHandler lectureResponse;

	TeacherIconGetter(LectureResponseHandler lectureresponsehandler) {
		lectureResponse = lectureresponsehandler;
	}

	@Override
	public Drawable getDrawable(String arg0) {
		// A src that is not an integer throws a NumberFormatException. The bounds are set to the
		// intrinsic size because fromHtml needs explicit bounds to lay the image out.
		int id = Integer.parseInt(arg0);
		Drawable d = lectureResponse.lectureFragment.getResources()
				.getDrawable(id);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
	}
}
