/*
 * Toggles recording on click: when searching is true it sends "close", otherwise "open", and flips
 * the flag and icon to match.
 */
package com.zenlenor;

import android.view.View;

/**
 * 开启记录按钮
 */
class SwitchToggleListener implements View.OnClickListener {
	final SearchFriendsActivity activity;

	SwitchToggleListener(SearchFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.searching) {
			activity.openRecordIcon.setImageResource(R.drawable.huiseduigou2x);
			activity.sendRecordOp("close");
			// The flag and icon change at once, before OpenRecordingResponseHandler reports
			// success or failure.
			activity.searching = false;
		} else {
			activity.openRecordIcon.setImageResource(R.drawable.duigou2x);
			activity.sendRecordOp("open");
			activity.searching = true;
		}
	}
}
