/*
 * Runs a search when the search field's editor action fires: hands the field's text to
 * SearchQuestionActivity, hides the activity's search bar and clears its visibility flag before
 * starting the new screen.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

class SearchEditorActionListener3 implements TextView.OnEditorActionListener {
	private final AllYearsQuestionActivity activity;

	SearchEditorActionListener3(AllYearsQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		String searchString = activity.searchEdit.getText().toString();
		Intent intent = new Intent(activity, SearchQuestionActivity.class);
		intent.putExtra("searchString", searchString);
		activity.searchLayout.setVisibility(View.GONE);
		activity.searchVisible = false;
		activity.startActivity(intent);
		// Returning true marks the action as consumed, so the default editor handling does not
		// run.
		return true;
	}

}
