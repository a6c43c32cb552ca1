/*
 * Handles the BankTask2Activity buttons: back finishes the activity, the search button toggles
 * searchLayout, and all_search hides the panel and the soft keyboard. The loaded flag mirrors
 * whether the panel is visible, so every path that hides the panel also clears the flag to keep
 * the toggle in step.
 */
package com.zenlenor;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BankTask2ClickListener implements View.OnClickListener {
	final BankTask2Activity activity;

	BankTask2ClickListener(BankTask2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forecast_leftback:
			activity.finish();
			break;
		case R.id.forecast_search:
			if (activity.loaded) {
				activity.searchLayout.setVisibility(View.GONE);
				activity.loaded = false;
			} else {
				activity.searchLayout.setVisibility(View.VISIBLE);
				activity.loaded = true;
			}
			break;
		case R.id.all_search:
			activity.searchLayout.setVisibility(View.GONE);
			activity.loaded = false;

			InputMethodManager methodManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (methodManager.isActive()) {
				methodManager.hideSoftInputFromWindow(
						activity.searchEdit.getWindowToken(), 0);
			}
		default:
			break;
		}
	}

}
