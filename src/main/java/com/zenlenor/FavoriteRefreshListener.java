/*
 * A pull on the favourites list advances pageNumber by one, for example "1" to "2", then reloads
 * through loadTask. pageNumber must hold a decimal integer string, or parseInt throws.
 */
package com.zenlenor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FavoriteRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final MyCollectionActivity activity;
	
	FavoriteRefreshListener(MyCollectionActivity myCollectionActivity) {
		activity = myCollectionActivity;
	}

	public void onRefresh(PullToRefreshBase pulltorefreshbase) {
		activity.pageNumber = String.valueOf(1 + Integer
				.parseInt(activity.pageNumber));
		activity.loadTask();
	}
	
}
