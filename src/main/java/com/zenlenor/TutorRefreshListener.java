/*
 * Pull-up handler for MyTutorActivity: it advances pageNumber and reloads through the list that
 * matches the user's role.
 */
package com.zenlenor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 上拉加载下一页；回复处理会在没有更多页时关掉上拉。
 */
class TutorRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final MyTutorActivity activity;

	TutorRefreshListener(MyTutorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// pageNumber is a decimal string, so "1" becomes "2". It is raised before the load so the
		// request asks for the next page.
		activity.pageNumber = String.valueOf(Integer.parseInt(activity.pageNumber) + 1);
		if (activity.isStudent) {
			activity.loadTutorRecords();
		} else {
			activity.loadStudents();
		}
		// The load is only started here, so the pull indicator resets before that page arrives.
		activity.scrollView.onRefreshComplete();
	}
}
