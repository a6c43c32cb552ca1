/*
 * Shows the count carried in arg1 on the publish progress bar as both its progress and its text;
 * arg2 is ignored.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class PublishSimpleProgressHandler extends Handler {

	final PublishTopicActivity activity;
	
	PublishSimpleProgressHandler(PublishTopicActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int left = msg.arg1;
        activity.progressBar.setProgress(left);
        activity.progressBar.setText(left);
	}

}
