/*
 * Any message delivered here sets the owner's isUploading flag to true, whatever its what or args
 * hold.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class ReadyHandler extends Handler {
	
	final ListenLectureActivity owner;

	ReadyHandler(final ListenLectureActivity owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);

		this.owner.isUploading = true;
	}
	
}
