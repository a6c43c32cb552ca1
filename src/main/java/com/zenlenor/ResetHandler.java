/*
 * Sets isLoading to true when a message arrives with arg1 0; any other arg1 leaves it as it is.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class ResetHandler extends Handler {

	final MsgDetailsActivity activity;
	
	ResetHandler(MsgDetailsActivity msgDetailsActivity) {
		super();
		activity = msgDetailsActivity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		if(message.arg1 == 0)
		 activity.isLoading = true;
	}
	
}
