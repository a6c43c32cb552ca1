/*
 * On any message, logs the activity's phone and starts checkPhoneExists on it; the message's
 * contents are ignored.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class PhoneVerifyHandler extends Handler {

	final FindPasswordActivity activity;
	
	PhoneVerifyHandler(FindPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Log.i("phonenum",activity.phone);
		activity.checkPhoneExists(activity.phone);
	}
	
}
