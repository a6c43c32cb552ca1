/*
 * Routes control messages by their what code to the owning lecture activity: codes -6, -2 and -3
 * stop its countdown, and code 3 forwards a new message with arg1 -2 to recordTimeHandler.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class ControlMessageHandler extends Handler {
	
	final ListenLectureActivity owner;

	ControlMessageHandler(final ListenLectureActivity owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case -6:
			this.owner.stopCountdown();
			break;
		case 3:
			final Message info = new Message();
			info.arg1 = -2;
			this.owner.recordTimeHandler.sendMessage(info);
			break;
		case -2:
			this.owner.stopCountdown();
			break;
		case -3:
			this.owner.stopCountdown();
			break;
		}
	}
	
}
