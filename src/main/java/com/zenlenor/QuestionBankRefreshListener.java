/*
 * Decides on each pull whether to request another page of Questions185BankActivity's list. It
 * parses both pageNumber and the total page count held in unusedText from their strings every
 * time.
 */
package com.zenlenor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class QuestionBankRefreshListener implements
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {
	final Questions185BankActivity activity;

	QuestionBankRefreshListener(Questions185BankActivity activity) {
		this.activity = activity;
	}

	public void onRefresh(PullToRefreshBase pulltorefreshbase) {
		// Example with 3 pages in total: pulls at pageNumber 1, 2 and 3 advance it to 2, 3 and 4
		// and reload. At 4 the last-page toast shows and pulling is disabled.
		if (Integer.parseInt(activity.pageNumber) > Integer
				.parseInt(activity.unusedText)) {
			activity.showToast("已经是最后一页了");
			activity.pullToRefreshList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
		} else if (Integer.parseInt(activity.pageNumber) <= Integer
				.parseInt(activity.unusedText)) {
			activity.pageNumber = String.valueOf(Integer.parseInt(activity.pageNumber) + 1);
			activity.reloadList();
		}
	}
}
