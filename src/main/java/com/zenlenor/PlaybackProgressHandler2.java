/*
 * Shows playback progress sent in a message's arg1. The value sets the listening seek bar and,
 * formatted as minutes and seconds, the listen time text.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

class PlaybackProgressHandler2 extends Handler {

	final RecordofAnswerActivity activity;

	PlaybackProgressHandler2(RecordofAnswerActivity recordofAnswerActivity) {
		this.activity = recordofAnswerActivity;
	}

	@Override
	public void handleMessage(Message message) {
		// arg1 is used as milliseconds since the epoch in UTC, e.g. 75000 gives "01:15".
		int progress = message.arg1;
		Log.i("comment_p", "handler_comment: ....." + progress);
		this.activity.listeningSeekBar.setProgress(progress);
		SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
		// UTC keeps the device's time zone offset out of the formatted minutes, so 0 shows "00:00"
		// on every device.
		timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		String time = timeFormat.format(progress);
		this.activity.listenTimeText.setText(time);
	}

}
