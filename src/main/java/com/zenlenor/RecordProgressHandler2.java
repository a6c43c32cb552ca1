/*
 * Puts the progress value from arg1 into the record seek bar, both as its position and as the
 * number passed to its setText.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class RecordProgressHandler2 extends Handler {

	final RecordofAnswerActivity activity;

	RecordProgressHandler2(RecordofAnswerActivity recordofAnswerActivity) {
		this.activity = recordofAnswerActivity;
	}

	@Override
	public void handleMessage(Message message) {
		int progress = message.arg1;
		this.activity.recordSeekBar.setProgress(progress);
		this.activity.recordSeekBar.setText(progress);
	}

}
