/*
 * Redraws PublishTopicActivity's picture views whenever any message reaches it, running
 * refreshPictureViews on the thread of the handler's looper.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class RefreshHandler3 extends Handler {
	final PublishTopicActivity activity;

	RefreshHandler3(PublishTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		activity.refreshPictureViews();
	}
}
