/*
 * Loads the next page of lectures when the "more" view is clicked.
 */
package com.zenlenor.fragment;

import android.view.View;

class LectureLoadMoreListener implements View.OnClickListener {
	final LectureResponseHandler lectureResponse;

	LectureLoadMoreListener(LectureResponseHandler lectureresponsehandler) {
		lectureResponse = lectureresponsehandler;
	}

	@Override
	public void onClick(View v) {
		// Setting loaded2 makes LectureResponseHandler append rows instead of clearing
		// lectureList. The page string is incremented, for example "2" becomes "3".
		lectureResponse.lectureFragment.loaded2 = true;
		lectureResponse.lectureFragment.page = String.valueOf(Integer
				.parseInt(lectureResponse.lectureFragment.page) + 1);
		lectureResponse.lectureFragment.loadLectures();
	}
}
