/*
 * Handles pull-to-refresh on the lecture list by advancing page and loading more lectures until
 * page passes the total page count in tempValue. Once it does, it shows a last-page toast and
 * disables pulling.
 */
package com.zenlenor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ListenRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final MyListenActivity activity;

    ListenRefreshListener(MyListenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // 访问后台数据，并且刷新数据。
        // 通过最大可访问数量控制访问的页数。
        if (Integer.parseInt(activity.page) <= Integer.parseInt(activity.tempValue)) {
            // 页数增加
            activity.page = String.valueOf(Integer.parseInt(activity.page) + 1);
            activity.loadMoreLectures();
        }
        // Example: page "2" with allpage "3" raises page to "3" and loads; this check is then
        // false, so pulling stays enabled.
        if (Integer.parseInt(activity.page) > Integer.parseInt(activity.tempValue)) {
            activity.showToast("已经是最后一页了");
            activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }
}
