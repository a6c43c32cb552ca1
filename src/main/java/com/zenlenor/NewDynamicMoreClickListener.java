/*
 * Loads the next page of the dynamics feed when the "more" view is tapped. It raises the
 * activity's page number by one (e.g. "2" to "3") and reloads without clearing, so new rows follow
 * the existing ones.
 */
package com.zenlenor;

import android.view.View;

class NewDynamicMoreClickListener implements View.OnClickListener{
	final NewDynamicResponseHandler responseHandler;
	NewDynamicMoreClickListener(NewDynamicResponseHandler responseHandler){
		this.responseHandler = responseHandler;
	}
	public void onClick(View v) {
		responseHandler.dynamicActivity.pageNumber = String.valueOf((Integer.parseInt(responseHandler.dynamicActivity.pageNumber) + 1));
		responseHandler.dynamicActivity.loadDynamics();
	}
}
