/*
 * Starts a question search from BankTask6Activity's search field when the keyboard action fires,
 * hiding the search panel before leaving.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

final class BankTask6EditorActionListener implements TextView.OnEditorActionListener {
	
	private final BankTask6Activity activity ;
	
	BankTask6EditorActionListener(BankTask6Activity activity){
		this.activity=activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	
			// actionId and event are not checked, so every editor action, even with an empty
			// field, opens SearchQuestionActivity with the field's text.
			String searchString = activity.searchEdit.getText().toString();

			Intent intent = new Intent(activity,
					SearchQuestionActivity.class);
			intent.putExtra("searchString", searchString);

			
			activity.searchLayout.setVisibility(View.GONE);
			activity.loading = false;
			
			
			activity.startActivity(intent);
			// Returning true marks the action as handled.
			return true;
	
	}


}
