/*
 * On pull-to-refresh, resets paging to the first page, clears the comment rows and loads them
 * again.
 */
package com.zenlenor.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ZankRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final ZankFragment host;
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        host.page = "1";
        host.listLayout.removeAllViews();
        host.loadComments();
        // The refresh indicator is closed as soon as loadComments returns.
        host.scrollView.onRefreshComplete();
    }

    ZankRefreshListener(ZankFragment zankFragment) {
        host = zankFragment;
    }
}
