/*
 * Loads the next page of a user's practice records: bumps the activity's page string by one ("2"
 * becomes "3") and calls loadUserRecords.
 */
package com.zenlenor;

import android.view.View;

class NextPageClickListener3 implements View.OnClickListener {

	private final UserInfoResponseHandler2 handler;

	NextPageClickListener3(UserInfoResponseHandler2 handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		handler.activity.page = String.valueOf(Integer.parseInt(handler.activity.page) + 1);
		handler.activity.loadUserRecords();
	}

}
