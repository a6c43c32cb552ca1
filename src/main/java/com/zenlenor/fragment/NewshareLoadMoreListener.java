/*
 * Requests the next page of shares from the "more" text.
 */
package com.zenlenor.fragment;

import android.view.View;

class NewshareLoadMoreListener implements View.OnClickListener {
	final NewshareResponseHandler newshareResponse;

	NewshareLoadMoreListener(NewshareResponseHandler newshareresponsehandler) {
		newshareResponse = newshareresponsehandler;
	}

	@Override
	public void onClick(View v) {
		// Setting refreshing makes NewshareResponseHandler append rows instead of clearing
		// listLayout. The page is incremented, for example "1" becomes "2".
		newshareResponse.newshareFragment.refreshing = true;
		newshareResponse.newshareFragment.page = String.valueOf(Integer
				.parseInt(newshareResponse.newshareFragment.page) + 1);
		newshareResponse.newshareFragment.loadShares();
	}
}
