/*
 * Any message to this handler, whatever its content, makes RegisterActivity run registerMobile on
 * the handler's thread.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

class RefreshHandler5 extends Handler {
	final RegisterActivity activity;

	RefreshHandler5(RegisterActivity paramRegisterActivity) {
		this.activity = paramRegisterActivity;
	}

	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		this.activity.registerMobile();
	}
}
