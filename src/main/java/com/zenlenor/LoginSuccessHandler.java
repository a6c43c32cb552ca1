/*
 * msg.obj must be a JSONObject with a userinfo object. Any failure while saving stops before the
 * toast, the broadcast and the result.
 */
package com.zenlenor;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes a login-type retinfo (message obj) from any of the three login replies: keeps the session
 * and member info, broadcasts "loginsuccess", and returns RESULT_OK with "login" false.
 */
class LoginSuccessHandler extends Handler {

	final LoginActivity activity;

	LoginSuccessHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		JSONObject loginResult = (JSONObject) msg.obj;
		try {
			// If userinfo is missing, saveLoginResult has already run, but nothing is broadcast
			// and the screen stays open.
			activity.saveLoginResult(loginResult);
			activity.saveMember(loginResult.getJSONObject("userinfo"));
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		activity.showToast("登录成功");
		activity.sendBroadcast(new Intent("loginsuccess"));
		// The activity's own starting intent comes back as the result data, with login set to
		// false.
		Intent intent = activity.getIntent();
		intent.putExtra("login", false);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
