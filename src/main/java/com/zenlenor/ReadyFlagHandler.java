/*
 * Sets the activity's isUploading flag to true for every message this handler receives; the
 * message content is not read.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class ReadyFlagHandler extends Handler {

	final RecordofAnswerActivity activity;

	ReadyFlagHandler(RecordofAnswerActivity recordofAnswerActivity) {
		this.activity = recordofAnswerActivity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		this.activity.isUploading = true;
	}
}
