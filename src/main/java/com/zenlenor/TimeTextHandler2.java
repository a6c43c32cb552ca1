/*
 * Shows a duration in seconds from arg1 in recordTimeText, formatted by TextUtil.formatDuration.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

import com.zenlenor.tools.TextUtil;

class TimeTextHandler2 extends Handler {

	final RecordofAnswerActivity activity;

	TimeTextHandler2(RecordofAnswerActivity recordofAnswerActivity) {
		this.activity = recordofAnswerActivity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		int seconds = message.arg1;
		String time = TextUtil.formatDuration(seconds);
		this.activity.recordTimeText.setText(time);
	}

}
