/*
 * On each pull, loads the next page of ComprehensiveWritingActivity's list while page is below
 * pageTag, and turns pulling off once the last page is reached.
 */
package com.zenlenor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ComprehensiveWritingRefreshListener  implements PullToRefreshBase.OnRefreshListener{

	private final ComprehensiveWritingActivity activity;
	
	ComprehensiveWritingRefreshListener(ComprehensiveWritingActivity activity) {
		this.activity = activity;
	}

	@Override
	public  void onRefresh(PullToRefreshBase refreshView) {
		
		// Both counters are strings and are parsed on every pull, so a non-numeric value throws
		// NumberFormatException.
		if (Integer.parseInt(activity.page) < Integer.parseInt(activity.pageTag)) {
			activity.page = String.valueOf(Integer.parseInt(activity.page) + 1);
			activity.loadNextPage();
		}
		
		// This is checked after the increment: with pageTag 3 and page 2, page becomes 3, the page
		// loads, the toast shows and pulling stops.
		if (Integer.parseInt(activity.page) == Integer.parseInt(activity.pageTag)) {
			
			activity.showToast("已经是最后一页了");
			activity.taskList.setMode(PullToRefreshBase.Mode.DISABLED);
		}
	}

}
