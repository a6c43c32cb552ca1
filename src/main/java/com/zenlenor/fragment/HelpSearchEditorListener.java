/*
 * Turns the search field's editor action into a friend search. A trimmed query of at least two
 * characters clears the field and opens ListenSearchFriednsActivity with the query as the "name"
 * extra. Shorter input only shows a toast.
 */
package com.zenlenor.fragment;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zenlenor.ListenSearchFriednsActivity;

class HelpSearchEditorListener implements TextView.OnEditorActionListener {
	final HelpFragment helpFragment;

	HelpSearchEditorListener(HelpFragment helpfragment) {
		helpFragment = helpfragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		String name = helpFragment.searchEdit.getText().toString().trim();
		if (name.length() >= 2) {
			helpFragment.searchEdit.setText("");
			Intent intent = new Intent();
			intent.setClass(helpFragment.getHostContext(),
					ListenSearchFriednsActivity.class);
			intent.putExtra("name", name);
			helpFragment.startActivity(intent);
		} else {
			helpFragment.showToast("搜索关键字长度不得小于2");
		}
		// Returns true on both branches, so the action is consumed even when the query was
		// rejected.
		return true;
	}
}
