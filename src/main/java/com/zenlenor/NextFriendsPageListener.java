/*
 * Loads the next page of followed friends when the more link is clicked. The decimal page string
 * goes up by one, e.g. "1" to "2", before loadFollows runs.
 */
package com.zenlenor;

import android.view.View;

class NextFriendsPageListener implements View.OnClickListener {

	final FriendsResponseHandler handler;

	NextFriendsPageListener(FriendsResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View view) {
		this.handler.activity.page = String.valueOf(1 + Integer
				.parseInt(this.handler.activity.page));
		this.handler.activity.loadFollows();
	}
}
