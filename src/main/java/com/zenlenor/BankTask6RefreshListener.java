/*
 * On each pull, loads the next page of BankTask6Activity's list while page is below pageTag, and
 * turns pulling off once the last page is reached.
 */
package com.zenlenor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class BankTask6RefreshListener  implements PullToRefreshBase.OnRefreshListener{

	
	private final BankTask6Activity activity;
	
	BankTask6RefreshListener(BankTask6Activity activity) {
		this.activity = activity;
	}

	@Override
	public  void onRefresh(PullToRefreshBase refreshView) {
		
		if (Integer.parseInt(activity.page) < Integer.parseInt(activity.pageTag)) {
			activity.page = String.valueOf(Integer.parseInt(activity.page) + 1);
			activity.loadNextPage();
		}
		
		// This is checked after the increment, so the pull that reaches the last page both loads
		// it and disables pulling: with pageTag 3 and page 2, page becomes 3, the page loads, then
		// the toast shows.
		if (Integer.parseInt(activity.page) == Integer.parseInt(activity.pageTag)) {
			
			activity.showToast("已经是最后一页了");
			activity.taskList.setMode(PullToRefreshBase.Mode.DISABLED);
		}
	}
}
