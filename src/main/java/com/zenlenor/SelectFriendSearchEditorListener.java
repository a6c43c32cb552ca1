/*
 * Runs a user search from the keyboard action once the typed keyword has at least two characters.
 */
package com.zenlenor;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 搜索框回车的回调函数
 */
class SelectFriendSearchEditorListener implements TextView.OnEditorActionListener {
	final SelectFriendsActivity activity;
	
	SelectFriendSearchEditorListener(SelectFriendsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.hideKeyboard();
		activity.keyword = activity.searchEdit.getText().toString();

		// Example: "a" only shows a toast; "ab" resets to page one, clears the old rows, sets the
		// hint and calls searchUsers.
		if (activity.keyword.length() >= 2) {
			activity.page = "1";
			activity.friendsList.removeAllViews();
			activity.hintText.setText("搜索结果");
			activity.searchUsers();
		} else {
			activity.showToast("关键字长度不得小于2");
		}

		// Returns true in both cases, consuming the action.
		return true;
	}

}
