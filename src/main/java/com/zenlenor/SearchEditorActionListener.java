/*
 * Runs a friend search from the keyboard action. The trimmed keyword must be at least two
 * characters long, in which case results restart at page "1" with the old list cleared. Shorter
 * input shows a toast instead.
 */
package com.zenlenor;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final ListenSearchFriednsActivity activity;

	SearchEditorActionListener(ListenSearchFriednsActivity listen_search_friendsListener) {
		activity = listen_search_friendsListener;
	}

	 public boolean onEditorAction(TextView v, int actionID, KeyEvent event) {
		activity.keyword = activity.searchEdit.getText().toString().trim();
		
		if (activity.keyword.length() >= 2) {
			activity.showLoading();
			activity.page = "1";
			activity.listLayout.removeAllViews();
			activity.doSearch();

		} else {
			activity.showToast("所搜关键字长度不得小于2");
		}
		// Returning true marks every editor action as consumed, including rejected ones.
		return true;
	} 
}
