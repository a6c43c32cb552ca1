package com.zenlenor;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.text.SimpleDateFormat;

class PlaybackProgressHandler2 extends Handler {

	final RecordofAnswerActivity activity;

	PlaybackProgressHandler2(RecordofAnswerActivity recordofAnswerActivity) {
		this.activity = recordofAnswerActivity;
	}

	@Override
	public void handleMessage(Message message) {
		// arg1 is used as milliseconds since the epoch, e.g. 75000 gives "01:15" in a whole-hour
		// time zone.
		int progress = message.arg1;
		Log.i("comment_p", "handler_comment: ....." + progress);
		this.activity.listeningSeekBar.setProgress(progress);
		String time = new SimpleDateFormat("mm:ss").format(progress);
		this.activity.listenTimeText.setText(time);
	}

}
