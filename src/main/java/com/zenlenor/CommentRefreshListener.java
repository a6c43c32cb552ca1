/*
 * Handles a pull-up on the comment list: it advances activity.pageNumber and requests more data,
 * comparing the page number against the total page count held in activity.keyword.
 */
package com.zenlenor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class CommentRefreshListener implements OnRefreshListener {
	final MyCommentActivity activity;

	CommentRefreshListener(MyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {

		// E.g. pageNumber "2" and keyword "3": pageNumber becomes "3" and tab 1 loads the next
		// page, while tab 2 calls loadFirstPage.
		if (Integer.parseInt(activity.pageNumber) <= Integer
				.parseInt(activity.keyword)) {
			activity.pageNumber = String.valueOf(Integer
					.parseInt(activity.pageNumber) + 1);
			if (activity.currentTab == 1)
				activity.loadNextPage();
			else if (activity.currentTab == 2) {
				activity.loadFirstPage();
			}
		}
		if (Integer.parseInt(activity.pageNumber) > Integer
				.parseInt(activity.keyword)) {
			activity.showToast("没有更多内容可加载");
			activity.pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
		}

	}
}
