/*
 * Pull-to-refresh for the share list. It sets page to "1", empties listLayout, calls loadShares
 * and releases the indicator in the same call, without changing refreshing.
 */
package com.zenlenor.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class NewshareRefreshListener implements OnRefreshListener {
	final NewshareFragment newshareFragment;

	NewshareRefreshListener(NewshareFragment newsharefragment) {
		newshareFragment = newsharefragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		newshareFragment.page = "1";
		newshareFragment.listLayout.removeAllViews();
		newshareFragment.loadShares();
		newshareFragment.scrollView.onRefreshComplete();
	}
}
