/*
 * On click, toggles SelectFragment's slidingMenu and hides hiddenLayoutText.
 */
package com.zenlenor.fragment;

import android.view.View;

class SelectCloseClickListener implements View.OnClickListener {
	final SelectFragment selectFragment;

	SelectCloseClickListener(SelectFragment selectfragment) {
		selectFragment = selectfragment;
	}

	@Override
	public void onClick(View v) {
		selectFragment.slidingMenu.toggle();
		selectFragment.hiddenLayoutText.setVisibility(View.GONE);
	}
}
