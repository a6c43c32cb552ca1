/*
 * On a pull-up refresh, advances the activity's page number, which is kept as a decimal string, by
 * one (for example "2" becomes "3") and reloads the discussion data.
 */
package com.zenlenor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class HappyTeamsRefreshListener implements OnRefreshListener{
	final HappyTeamsActivity activity;
	
	HappyTeamsRefreshListener(HappyTeamsActivity happyTeamsActivity){
		activity = happyTeamsActivity;
	}
	public void onRefresh(PullToRefreshBase refreshView) {
		activity.pageNum = String.valueOf(Integer.parseInt(activity.pageNum) + 1);
		activity.loadDiscussHome();
		
		// The refresh indicator is reset as soon as the load call returns.
		activity.scrollView.onRefreshComplete();
	}
}
