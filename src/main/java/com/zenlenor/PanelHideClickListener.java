package com.zenlenor;

import android.view.View;

class PanelHideClickListener implements View.OnClickListener {
	final TestCenterActivity activity;

	PanelHideClickListener(TestCenterActivity testCenterActivity) {
		this.activity = testCenterActivity;
	}

	/**
	 * Tapping the overlay closes the menu and hides the overlay again.
	 */
	public void onClick(View view) {
		activity.slidingMenu.toggle();
		activity.hideLayoutText.setVisibility(View.GONE);
	}
}
