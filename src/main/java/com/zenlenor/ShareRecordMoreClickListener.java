/*
 * Requests the next page of shared records when the "more" view is tapped. The activity's page
 * string is raised by one, e.g. "1" to "2", and loadShares is called.
 */
package com.zenlenor;

import android.view.View;

class ShareRecordMoreClickListener implements View.OnClickListener {
	ShareRecordResponseHandler responseHandler;

	ShareRecordMoreClickListener(ShareRecordResponseHandler responseHandler){
		this.responseHandler = responseHandler;
	}
	
	public void onClick(View v) {
		responseHandler.shareRecordActivity.page = String.valueOf((Integer.parseInt(responseHandler.shareRecordActivity.page) + 1));
		responseHandler.shareRecordActivity.loadShares();
	}

}
