/*
 * Calls the activity's refreshPhotoViews for every message received, running that refresh on this
 * handler's thread.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class RefreshHandler4 extends Handler {

	final RecordofAnswerActivity activity;

	RefreshHandler4(RecordofAnswerActivity recordofAnswerActivity) {
		this.activity = recordofAnswerActivity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		this.activity.refreshPhotoViews();
	}

}
