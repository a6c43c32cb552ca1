package com.zenlenor;

import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

class InvateTeacherProgressHandler extends Handler {

	final InvateTeacherActivity activity;

	InvateTeacherProgressHandler(InvateTeacherActivity activity) {
		this.activity = activity;
	}

	/**
	 * arg1 is the position and arg2 the duration, both in ms. The "mm:ss" format treats the
	 * position as a time in UTC, so 75000 shows "01:15". Minutes wrap past 59.
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int progress = msg.arg1;
		int max = msg.arg2;
		activity.seekBar.setMax(max);
		activity.seekBar.setProgress(progress);
		SimpleDateFormat sdf = new SimpleDateFormat("mm:ss"); //初始化Formatter的转换格式。
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		String hms = sdf.format(progress);
		activity.timeView.setText(hms);
	}
}
