/*
 * Routes recording status codes in message.what: -6, -3 and -2 ask the activity to stop recording,
 * and 3 forwards a message with arg1 -2 to audioHandler. Any other code is ignored.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class RecordMessageHandler extends Handler {

	final RecordofAnswerActivity activity;

	RecordMessageHandler(RecordofAnswerActivity recordofAnswerActivity) {
		this.activity = recordofAnswerActivity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case -6:
		case -3:
		case -2:
			this.activity.requestStopRecord();
			break;
		case 3: {
			Message m = new Message();
			m.arg1 = -2;
			this.activity.audioHandler.sendMessage(m);
			break;
		}
		}
	}

}
