package com.zenlenor;

import android.view.View;

class PanelHideClickListener implements View.OnClickListener {
	final TestCenterActivity activity;

	PanelHideClickListener(TestCenterActivity testCenterActivity) {
		this.activity = testCenterActivity;
	}

	/**
	 * Tapping the overlay calls c() on the menu and hides the overlay again.
	 */
	public void onClick(View view) {
		activity.slidingMenu.c();
		activity.hideLayoutText.setVisibility(View.GONE);
	}
}
