/*
 * On each pull-up, requests the next page while the current page number is within the total stored
 * in unusedText. Once the page number passes that total, further pulls are disabled.
 */
package com.zenlenor;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * 刷新页面的监听器，refreshListener
 */
class QuestionRefreshListener implements
		OnRefreshListener<ListView> {
	final SearchQuestionActivity activity;

	QuestionRefreshListener(SearchQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// 未超过总页数时加载下一页
		if (Integer.parseInt(activity.page) <= Integer
				.parseInt(activity.unusedText)) {
			activity.page = String.valueOf(Integer
					.parseInt(activity.page) + 1);
			activity.loadNextPage();
		}

		if (Integer.parseInt(activity.page) > Integer
				.parseInt(activity.unusedText)) {
			activity.showToast("已经是最后一页了");
			activity.refreshList
					.setMode(Mode.DISABLED);
		}

	}
}
