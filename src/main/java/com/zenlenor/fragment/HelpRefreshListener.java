/*
 * Handles pull gestures on the help fragment's scroll view by writing directly into that
 * fragment's fields, and acts on the tab given by currentTab (1 or 2). A pull down on tab 1 shows
 * that tab's views, sets tab to "0", empties its lists and layouts and reloads them. On tab 2 it
 * swaps the visible layouts, sets tab to "1" and calls reloadGroupHome. A pull up acts only on tab
 * 1.
 */
package com.zenlenor.fragment;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class HelpRefreshListener implements OnRefreshListener2 {
	final HelpFragment helpFragment;

	HelpRefreshListener(HelpFragment helpfragment) {
		helpFragment = helpfragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (helpFragment.currentTab == 1) {
			helpFragment.whiteLayout.setVisibility(View.VISIBLE);
			helpFragment.communicationLine.setVisibility(View.VISIBLE);
			helpFragment.findFriendsLine.setVisibility(View.GONE);
			helpFragment.communicationLayout.setVisibility(View.VISIBLE);
			helpFragment.findFriendsLayout.setVisibility(View.GONE);
			helpFragment.tab = "0";
			// Cancels any queued refreshRunnable on autoScrollHandler before the teams and dot
			// lists are emptied and reloaded.
			helpFragment.autoScrollHandler
					.removeCallbacks(helpFragment.refreshRunnable);
			if (helpFragment.teams != null) {
				// Calling removeAll with the list itself empties it. The null checks skip lists
				// that were never created.
				helpFragment.teams.removeAll(helpFragment.teams);
			}
			if (helpFragment.dotViews != null) {
				helpFragment.dotViews.removeAll(helpFragment.dotViews);
			}
			helpFragment.dotLayout.removeAllViews();
			helpFragment.disscussItem.removeAllViews();
			helpFragment.togetherItem.removeAllViews();
			helpFragment.loadGroupHome();
			// page is set back to "1" only after loadGroupHome has been called.
			helpFragment.page = "1";
		}
		if (helpFragment.currentTab == 2) {
			helpFragment.communicationLine.setVisibility(View.GONE);
			helpFragment.findFriendsLine.setVisibility(View.VISIBLE);
			helpFragment.communicationLayout.setVisibility(View.GONE);
			helpFragment.findFriendsLayout.setVisibility(View.VISIBLE);
			helpFragment.tab = "1";
			helpFragment.reloadGroupHome();
		}
		// Runs whatever the value of currentTab is, so the pull indicator is released even when
		// neither branch matched.
		helpFragment.scrollView.onRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Pull up restarts paging at "1", clears togetherItem and calls loadLastDynamic. On tab 2
		// it only releases the indicator.
		if (helpFragment.currentTab == 1) {
			helpFragment.page = "1";
			helpFragment.togetherItem.removeAllViews();
			helpFragment.loadLastDynamic();
		}
		helpFragment.scrollView.onRefreshComplete();
	}
}
