/*
 * Closes the ideas activity by calling finish on it when the view this listener is set on is
 * clicked.
 */
package com.zenlenor;

import android.view.View;
import android.view.View.OnClickListener;

class IdeasBackClickListener implements OnClickListener{
	final IdeasActivity activity;
	IdeasBackClickListener(IdeasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 点击返回
	activity.finish();
	}

}
