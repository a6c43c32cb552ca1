/*
 * Loads the next page of hot users when the more link is clicked. The decimal page string goes up
 * by one, e.g. "2" to "3", before loadHotUsers runs.
 */
package com.zenlenor;

import android.view.View;

class HotFriendsPageListener implements View.OnClickListener {

	final HotFriendsResponseHandler handler;

	HotFriendsPageListener(HotFriendsResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View view) {
		this.handler.activity.page = String.valueOf(1 + Integer
				.parseInt(this.handler.activity.page));
		this.handler.activity.loadHotUsers();
	}
}
