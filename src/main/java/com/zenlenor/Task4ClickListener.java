/*
 * Handles clicks on BankTask4Activity's title bar: back closes the activity, the search button
 * toggles the search panel, and the all-search button closes the panel and the soft keyboard. The
 * loaded flag tracks whether the panel is shown, so each toggle flips both together.
 */
package com.zenlenor;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class Task4ClickListener implements View.OnClickListener {
	final BankTask4Activity activity;

	Task4ClickListener(BankTask4Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.forecast_leftback:
			activity.finish();
			break;
		case R.id.forecast_search:
			// 显示及处理搜索布局
			if (activity.loaded == true) {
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
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden only while an input method is active, using the search
			// field's window token.
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(
						activity.searchEdit.getWindowToken(), 0);
			}
			break;
		default:
			break;
		}
	}
}
