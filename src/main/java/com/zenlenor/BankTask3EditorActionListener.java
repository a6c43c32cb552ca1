/*
 * Starts a search from an editor action in searchEdit. It hides the panel and clears loaded to
 * match the click listener's toggle, then opens SearchQuestionActivity with the typed text as
 * "searchString".
 */
package com.zenlenor;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

class BankTask3EditorActionListener implements TextView.OnEditorActionListener {
	final BankTask3Activity activity;
	
	BankTask3EditorActionListener(BankTask3Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		String keyword = activity.searchEdit.getText().toString();
		Intent intent = new Intent(activity, SearchQuestionActivity.class);
		intent.putExtra("searchString", keyword);
		activity.searchLayout.setVisibility(View.GONE);
		activity.loaded = false;
		activity.startActivity(intent);
		// Returning true marks the action handled, whatever the actionId.
		return true;
	}

}
