/*
 * Maps the what code of each sign-in message to a loading dialog, a toast or the open-id login on
 * the activity.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;

/**
 * Platform sign-in results posted by LoginActivity: 1 the platform was already signed in (its
 * user info follows as 5), 3 cancelled, 4 failed, 5 user info received, which logs in with the
 * open id.
 */
class AuthStatusHandler extends Handler {

	final LoginActivity activity;

	AuthStatusHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Code 2 and any other code are ignored. Code 1 only shows loading; the login itself waits
		// for 5.
		switch (msg.what) {
		case 1:
			activity.showLoading();
			break;
		case 3:
			activity.showToast("授权已取消");
			break;
		case 4:
			activity.showToast("授权失败");
			break;
		case 5:
			activity.loginWithOpenId();
			break;
		default:
			break;
		}
	}
}
