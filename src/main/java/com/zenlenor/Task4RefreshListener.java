/*
 * Drives paging for BankTask4Activity's pull-up list: each pull loads the next page while page is
 * below the total held in searchKeyword, and pulling is disabled once the last page is reached.
 */
package com.zenlenor;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class Task4RefreshListener implements OnRefreshListener<ListView> {
	final BankTask4Activity activity;

	Task4RefreshListener(BankTask4Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if ((Integer.parseInt(activity.page)) < (Integer
				.parseInt(activity.searchKeyword))) {
			activity.page = String.valueOf(Integer
					.parseInt(activity.page) + 1);
			// 执行下一页加载
			activity.loadNextPage();
		}
		// With page 2 of 3, a pull loads page 3 and then disables pulling; with page 3 of 3, it
		// only shows the last-page toast.
		if (Integer.parseInt(activity.page) == Integer
				.parseInt(activity.searchKeyword)) {
			activity.showToast("已经是最后一页了");
			activity.pullRefreshList
					.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);

		}
	}
}
