/*
 * Starts a fresh question search when the keyboard action fires: reads the keyword, resets to page
 * one and clears the previous results before calling loadFirstPage.
 */
package com.zenlenor;

import android.view.KeyEvent;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

/**
 * 获取到EditText的输入数据的回调函数
 */
class QuestionSearchEditorListener implements TextView.OnEditorActionListener {
	final SearchQuestionActivity activity;

	QuestionSearchEditorListener(SearchQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
		// Re-enables pull-up, which the refresh listener turns off after the last page.
		activity.refreshList
				.setMode(Mode.PULL_UP_TO_REFRESH);
		activity.keyword = activity.searchEdit.getText().toString();
		activity.hideKeyboard();
		activity.page = "1";
		activity.results.removeAll(activity.results);
		activity.loadFirstPage();
		// Returning true consumes the editor action.
		return true;
	}
}
