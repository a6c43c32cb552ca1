/*
 * On each message, moves the comment seek bar to msg.arg2 and sets its text from the same value;
 * arg1 and what are ignored.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class PlayProgressHandler extends Handler {
	
	final ListenLectureActivity owner;

	PlayProgressHandler(final ListenLectureActivity owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);

		final int progress2 = msg.arg2;
		this.owner.commentSeekBar.setProgress(progress2);
		this.owner.commentSeekBar.setText(progress2);
	}
	
}
