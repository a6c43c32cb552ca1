/*
 * Starts SearchQuestionActivity with the search box's current text when an editor action fires,
 * and hides the search bar.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

class SearchEditorActionListener2 implements
		android.widget.TextView.OnEditorActionListener {
	final Questions185BankActivity activity;

	SearchEditorActionListener2(Questions185BankActivity activity) {
		this.activity = activity;
	}

	/**
	 * The action id and key event are not checked, so any editor action, even on empty text,
	 * starts a search. Returning true marks the action as handled.
	 */
	public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
		String searchString = activity.searchEdit.getText().toString();
		Intent intent = new Intent(activity, SearchQuestionActivity.class);
		intent.putExtra("searchString", searchString);
		activity.searchLayout.setVisibility(View.GONE);
		// searchVisible is updated here so it stays in step with the layout hidden just above.
		activity.searchVisible = false;
		activity.startActivity(intent);
		return true;
	}
}
