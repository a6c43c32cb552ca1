/*
 * Flips the activity's priceEnabled flag on each click and swaps the icon to match: grey when
 * turning it off, checked when turning it on.
 */
package com.zenlenor;

import android.view.View;

/**
 * 勾选切换效果实现
 */
class AgreeToggleListener implements View.OnClickListener {
	final SearchFriendsActivity activity;
	
	AgreeToggleListener(SearchFriendsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.priceEnabled) {
			activity.ybiIcon.setImageResource(R.drawable.huiseduigou2x);
			activity.priceEnabled = false;
		} else {
			activity.ybiIcon.setImageResource(R.drawable.duigou2x);
			activity.priceEnabled = true;
		}
	}

}
