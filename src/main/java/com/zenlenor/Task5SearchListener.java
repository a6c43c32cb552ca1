/*
 * Turns an editor action in BankTask5Activity's search field into a search. The typed text goes to
 * SearchQuestionActivity as searchString, and the search panel is hidden with loading reset.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

class Task5SearchListener implements TextView.OnEditorActionListener {
	final BankTask5Activity activity;

	Task5SearchListener(BankTask5Activity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		String searchString = activity.searchEdit.getText().toString();
		Intent intent = new Intent(activity, SearchQuestionActivity.class);
		intent.putExtra("searchString", searchString);
		activity.searchLayout.setVisibility(View.GONE);
		activity.loading = false;
		activity.startActivity(intent);
		// Returning true marks the action as handled, whatever the actionId.
		return true;
	}
}
