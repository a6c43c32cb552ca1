/*
 * Restarts the essence list from page 1 on pull-to-refresh. It clears the rows, asks the fragment
 * to load topics again, then tells the scroll view the gesture is complete.
 */
package com.zenlenor.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class EssenceRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final EssenceFragment fragment;

    EssenceRefreshListener(EssenceFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        fragment.page = "1";
        fragment.listLayout.removeAllViews();
        fragment.loadTopics();
        fragment.scrollView.onRefreshComplete();
    }
}
