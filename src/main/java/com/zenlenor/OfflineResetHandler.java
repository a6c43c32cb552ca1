/*
 * Calls resetUi when a message arrives with arg2 0, which is what the delay threads send; other
 * arg2 values are ignored.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class OfflineResetHandler extends Handler {

	final OfflineTestActivity activity;
	
	OfflineResetHandler(OfflineTestActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.arg2==0)
		{
			activity.resetUi();
		}
	}

}
