/*
 * Starts SearchQuestionActivity with the search field's text when the keyboard action fires,
 * closing the search panel first.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

// 监听搜索键的事件
class IndependentWritingSearchActionListener implements
		TextView.OnEditorActionListener {

	final IndependentWritingActivity activity;

	IndependentWritingSearchActionListener(IndependentWritingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Every action id is handled the same way and the text is sent even when empty; returning
		// true consumes the event.
		String stringString = activity.searchEdit.getText().toString();
		Intent intent = new Intent(activity,
				SearchQuestionActivity.class);
		intent.putExtra("searchString", stringString);
		activity.searchLayout.setVisibility(View.GONE);
		activity.flag = false;
		activity.startActivity(intent);
		return true;
	}
}
