/*
 * Advances the activity's string page counter by one, so "2" becomes "3", and asks the activity to
 * load that page of lecture comments. It reaches the activity through the CommentLoadCallback that
 * created it.
 */
package com.zenlenor;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
	final CommentLoadCallback commentCallback;

	LoadMoreClickListener(CommentLoadCallback callback) {
		commentCallback = callback;
	}

	public void onClick(View view) {

		commentCallback.activity.pageNumber = String.valueOf(Integer
				.parseInt(commentCallback.activity.pageNumber) + 1);
		commentCallback.activity.loadLectureDetail();
	}
}
