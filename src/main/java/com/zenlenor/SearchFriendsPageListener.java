/*
 * Loads the next page of search results when the more link is clicked. The decimal page string
 * goes up by one, e.g. "1" to "2", before searchUsers runs.
 */
package com.zenlenor;

import android.view.View;

class SearchFriendsPageListener implements View.OnClickListener {

	final SearchFriendsResponseHandler2 handler;

	SearchFriendsPageListener(SearchFriendsResponseHandler2 handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View view) {
		this.handler.activity.page = String.valueOf(1 + Integer
				.parseInt(this.handler.activity.page));
		this.handler.activity.searchUsers();
	}
}
