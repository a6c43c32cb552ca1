/*
 * Pages the TPO list on pull. Below the last page it advances page and calls loadTasksByYear; at
 * the last page it shows a last-page toast and disables pulling.
 */
package com.zenlenor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class TpoRefreshListener implements OnRefreshListener {
    final TpoActivity this$0;

    TpoRefreshListener(TpoActivity tpoActivity) {
        this.this$0 = tpoActivity;
    }

    public void onRefresh(PullToRefreshBase refreshView) {
        // Both strings must parse as integers. With page "2" and totalPages "5", page becomes "3";
        // at "5" and "5" pulling stops; a page above totalPages matches neither branch and nothing
        // happens.
        if (Integer.parseInt(this.this$0.page) == Integer.parseInt(this.this$0.totalPages)) {
            this.this$0.showToast("已经是最后一页了");
            this.this$0.pullListView.setMode(Mode.DISABLED);
        } else if (Integer.parseInt(this.this$0.page) < Integer.parseInt(this.this$0.totalPages)) {
            this.this$0.page = String.valueOf(Integer.parseInt(this.this$0.page) + 1);
            this.this$0.loadTasksByYear();
        }
    }
}
