/*
 * Decides on each pull whether to fetch another page of writing questions, advancing pageNum
 * before loadMoreTasks and disabling pulling once pageNum passes extra.
 */
package com.zenlenor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class IndependentWritingPullRefreshListener implements
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener{
	
	final IndependentWritingActivity activity;
	
	IndependentWritingPullRefreshListener(IndependentWritingActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {

		// With pageNum "3" and extra "3", pageNum becomes 4 and a load is issued, then the second
		// check shows the last-page toast and disables pulling.
		if (Integer.parseInt(activity.pageNum) <= Integer.parseInt(activity.extra)) {
			activity.pageNum = (Integer.parseInt(activity.pageNum) + 1) + "";
			activity.loadMoreTasks();

		}

		if (Integer.parseInt(activity.pageNum) > Integer.parseInt(activity.extra)) {
			activity.showToast("已经是最后一页了");
			activity.listView
					.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
		}

	}
	
}
