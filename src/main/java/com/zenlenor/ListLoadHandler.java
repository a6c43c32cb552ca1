/*
 * On any message it receives, marks PublishTopicActivity's photoPending flag true and logs how
 * many picture files the activity currently holds.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ListLoadHandler extends Handler {
	final PublishTopicActivity activity;

	ListLoadHandler(PublishTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		activity.photoPending = true;
		Log.i("list", String.valueOf(activity.pictureFiles.size()));
	}
}
