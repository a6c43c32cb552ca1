/*
 * Handler that formats arg1 seconds with TextUtil.formatDuration and writes the result to the
 * activity's recordTimeText, so timer threads can update the label through messages.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

import com.zenlenor.tools.TextUtil;

class TimeTextHandler extends Handler {

	final ListenLectureActivity activity;

	TimeTextHandler(ListenLectureActivity li) {
		activity = li;
	}

	/**
	 * 文本信息显示
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int displayTime = msg.arg1;
		String timeText = TextUtil.formatDuration(displayTime);
		// 将displayTime应用到文本中
		activity.recordTimeText.setText(timeText);
	}

}
