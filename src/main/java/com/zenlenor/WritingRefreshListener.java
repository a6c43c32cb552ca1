/*
 * Loads the next page on a pull: currentPage and extraText, the page total, are parsed as ints and
 * compared.
 */
package com.zenlenor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WritingRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {
    WritingRefreshListener(TpoWritingActivity TpoWritingActivity) {
        this.activity = TpoWritingActivity;
    }

    public void onRefresh(PullToRefreshBase pulltorefreshbase) {
    	// At the last page, say 3 of 3, a toast shows and pulling is disabled; with 2 of 5,
    	// currentPage becomes "3" and loadTaskListPage runs.
    	if (Integer.parseInt(activity.currentPage) == Integer.parseInt(activity.extraText)) {
            this.activity.showToast("已经是最后一页了");
            activity.refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        } else if (Integer.parseInt(activity.currentPage) < Integer.parseInt(activity.extraText)) {
            activity.currentPage = String.valueOf(1 + Integer.parseInt(activity.currentPage));
            activity.loadTaskListPage();
        }
    }
    final TpoWritingActivity activity;
}
