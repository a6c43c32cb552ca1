/*
 * On each message, logs arg1 and arg2 and sets the lecture seek bar's progress and text to arg2;
 * arg1 is only logged.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ProgressHandler extends Handler {
	
	final ListenLectureActivity owner;

	ProgressHandler(final ListenLectureActivity owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		final int arg1 = msg.arg1;
		final int arg2 = msg.arg2;

		Log.i("miaoshu", "i:" + arg1 + "," + arg2);
		this.owner.lectureSeekBar.setProgress(arg2);
		this.owner.lectureSeekBar.setText(arg2);
	}
}
