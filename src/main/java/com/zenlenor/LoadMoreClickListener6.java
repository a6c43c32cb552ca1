/*
 * Runs the activity's search() again when the "more" text is clicked, reaching the activity
 * through the response handler that installed this listener.
 */
package com.zenlenor;

import android.view.View;

class LoadMoreClickListener6 implements View.OnClickListener {
	final FriendSearchResponseHandler responseHandler;

	LoadMoreClickListener6(FriendSearchResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
	}

	@Override
	public void onClick(View v) {
		responseHandler.activity.search();
	}
}
