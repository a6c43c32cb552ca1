/*
 * Grows the activity's grid view by one step each time a message arrives. columnWidth is increased
 * by gridWidth and written as the grid's layout height; for example, 300 + 150 stores and applies
 * 450.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

class LayoutHeightHandler extends Handler {
	final TeamsActivity activity;

	LayoutHeightHandler(TeamsActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);

		int heightStep = this.activity.gridWidth;
		int newHeight = this.activity.columnWidth + heightStep;
		this.activity.columnWidth = newHeight;
		// The cast requires gridView's parent to be a LinearLayout, since the parent's type
		// decides the params class.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.gridView
				.getLayoutParams();
		layoutParams.height = newHeight;
		activity.gridView.setLayoutParams(layoutParams);
		activity.dismissLoading();
	}

}
