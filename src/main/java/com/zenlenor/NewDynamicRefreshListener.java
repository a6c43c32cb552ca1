/*
 * Restarts the dynamics feed on pull-to-refresh by clearing the rows, resetting the page to "1"
 * and requesting it. The pull indicator is closed right after the request is issued, not when its
 * response arrives.
 */
package com.zenlenor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewDynamicRefreshListener implements PullToRefreshBase.OnRefreshListener{
	final NewDynamicActivity dynamicActivity;
	NewDynamicRefreshListener(NewDynamicActivity dynamicActivity){
		this.dynamicActivity = dynamicActivity;
	}
	public void onRefresh(PullToRefreshBase refreshView) {
		dynamicActivity.dynamicList.removeAllViews();
		dynamicActivity.pageNumber = "1";
		dynamicActivity.loadDynamics();
		dynamicActivity.refreshScrollView.onRefreshComplete();
	}
}
