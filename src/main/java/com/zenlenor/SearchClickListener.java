/*
 * When the search button is clicked, copies the invite box text into the activity's keyword and
 * runs search() with it.
 */
package com.zenlenor;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

	final SearchFriendsActivity activity;

	SearchClickListener(SearchFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 点击查询按钮，获取键入的内容作为search关键字，调用search
		activity.keyword = activity.inviteEditText.getText().toString();
		activity.search();
	}
}
