/*
 * Handles a pull-to-refresh on GuessFragment's scroll view: it stops the banner timer, empties the
 * banner and dot lists, the dot views and the three row containers, resets blockType, and then
 * calls loadBroadcast to fetch the page again.
 */
package com.zenlenor.fragment;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/// 下拉刷新
class GuessRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final GuessFragment fragment;

    GuessRefreshListener(GuessFragment guessFragment) {
        fragment = guessFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        fragment.whiteLayer.setVisibility(View.VISIBLE);
        // Removes any pending autoScrollTask from handler4 before the banner list is emptied.
        fragment.handler4.removeCallbacks(fragment.autoScrollTask);

        if (fragment.pageItems != null) {
            // Removing a list's own contents empties it. The null checks cover a refresh that
            // happens before any banners or dots have been built.
            fragment.pageItems.removeAll(fragment.pageItems);
        }

        if (fragment.dotViews != null) {
            fragment.dotViews.removeAll(fragment.dotViews);
        }

        fragment.dotContainer.removeAllViews();
        fragment.helpItem.removeAllViews();
        fragment.listenItem.removeAllViews();
        fragment.introduceItem.removeAllViews();
        fragment.blockType = "";

        fragment.loadBroadcast();
        // Called as soon as loadBroadcast returns, so the pull indicator closes without waiting
        // for any response.
        fragment.scrollView.onRefreshComplete();
    }
}
