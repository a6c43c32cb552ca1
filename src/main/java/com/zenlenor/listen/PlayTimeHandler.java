/*
 * Formats the playback position in msg.arg1, given in milliseconds, as mm:ss for the start time
 * label.
 */
package com.zenlenor.listen;

import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

class PlayTimeHandler extends Handler {
	final NewListenQuesitionActivity activity;
	
	PlayTimeHandler(NewListenQuesitionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int time = msg.arg1;
		// UTC keeps the local time zone offset out of the result, so 75000 ms prints as 01:15.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		activity.startTimeText.setText(simpleDateFormat.format(time));
	}

}
