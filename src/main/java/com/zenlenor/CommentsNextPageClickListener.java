/*
 * Loads the next page of a tutor's comments: bumps the activity's page string by one ("1" becomes
 * "2") and calls loadComments again.
 */
package com.zenlenor;

import android.view.View;

class CommentsNextPageClickListener implements View.OnClickListener {

	private final UserCommentsResponseHandler handler;

	CommentsNextPageClickListener(UserCommentsResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		handler.activity.page = String.valueOf(Integer.parseInt(handler.activity.page) + 1);
		handler.activity.loadComments();
	}

}
