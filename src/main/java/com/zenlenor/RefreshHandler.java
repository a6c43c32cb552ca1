/*
 * Any message delivered here refreshes the owner's photo preview; the message's contents are never
 * read.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	
	final ListenLectureActivity owner;

	RefreshHandler(final ListenLectureActivity owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		this.owner.refreshPhotoPreview();
	}
	
}
