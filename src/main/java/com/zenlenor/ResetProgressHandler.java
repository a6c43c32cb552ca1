/*
 * Sets recordProgress to the value in arg1, while its setText always gets 0 whatever arg1 holds.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class ResetProgressHandler extends Handler {

	final RecordofAnswerActivity activity;

	ResetProgressHandler(RecordofAnswerActivity recordofAnswerActivity) {
		this.activity = recordofAnswerActivity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		int progress = message.arg1;
		this.activity.recordProgress.setProgress(progress);
		this.activity.recordProgress.setText(0);
	}
}
