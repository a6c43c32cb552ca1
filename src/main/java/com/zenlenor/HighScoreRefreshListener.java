/*
 * On each pull to refresh, advances activity.page by one, for example from "1" to "2", and asks
 * loadRecords for that page. It ends the refresh indicator as soon as loadRecords returns.
 */
package com.zenlenor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HighScoreRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final AllHighScorerecordActivity activity;
	
	HighScoreRefreshListener(AllHighScorerecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// page is kept as a decimal string; a value that is not a number throws
		// NumberFormatException here.
		activity.page = String.valueOf(Integer.parseInt(activity.page) + 1);
		activity.loadRecords();
		
		activity.refreshScrollView.onRefreshComplete();
		
	}  
}
