/*
 * Receives playback positions and mirrors each one onto the activity's progress bar and a
 * minutes:seconds time label.
 */
package com.zenlenor;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

// 听评播放进度条
@SuppressLint("HandlerLeak")
class CommentProgressHandler extends Handler {
	MoreGreateCommendActivity commendActivity;

	CommentProgressHandler(MoreGreateCommendActivity commendActivity) {
		this.commendActivity = commendActivity;
	}

	public void handleMessage(Message msg) {
		int cp = msg.arg1;
		Log.i("comment_p", "handler_comment: ....." + cp);
		commendActivity.playProgress.setProgress(cp);
		SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
		// msg.arg1 is treated as milliseconds, and formatting in UTC keeps the device's zone
		// offset out. For example, 83000 shows as 01:23, and a position of a full hour shows as
		// 00:00.
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		String dateString = formatter.format(cp);
		commendActivity.timeText.setText(dateString);
	}
}
