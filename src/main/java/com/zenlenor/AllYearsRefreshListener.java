/*
 * Treats pull-to-refresh on the all-years question list as paging. It compares the string page
 * counter pageIndex with searchKeyword, then either advances the page and asks the activity to
 * load more, or shows a last-page toast and turns pulling off.
 */
package com.zenlenor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class AllYearsRefreshListener implements OnRefreshListener {
    final AllYearsQuestionActivity this$0;

    AllYearsRefreshListener(AllYearsQuestionActivity allYearsQuestionActivity) {
        this.this$0 = allYearsQuestionActivity;
    }

    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        // Both strings must parse as integers, or parseInt throws. With pageIndex "3" and
        // searchKeyword "3" the else branch runs, pageIndex becomes "4" and loadMore is called; at
        // "4" against "3" this branch disables the list.
        if (Integer.parseInt(this.this$0.pageIndex) > Integer.parseInt(this.this$0.searchKeyword)) {
            this.this$0.showToast("已经是最后一页了");
            this.this$0.refreshListView.setMode(Mode.DISABLED);
        } else if (Integer.parseInt(this.this$0.pageIndex) <= Integer.parseInt(this.this$0.searchKeyword)) {
            this.this$0.pageIndex = String.valueOf(Integer.parseInt(this.this$0.pageIndex) + 1);
            this.this$0.loadMore();
        }
    }
}
