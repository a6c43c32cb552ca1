package com.zenlenor;

import android.view.View;

class MenuHideClickListener implements View.OnClickListener {
	final TestCenterClickListener owner;

	MenuHideClickListener(TestCenterClickListener testCenterClickListener) {
		this.owner = testCenterClickListener;
	}

	/**
	 * Closes the sliding menu and hides the overlay that was shown over the content.
	 */
	public void onClick(View view) {
		owner.activity.slidingMenu.toggle();
		owner.activity.hideLayoutText.setVisibility(View.GONE);
	}
}
