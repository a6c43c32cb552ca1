/*
 * Processes a registration reply for RegisterActivity. ret 1 saves retinfo and userinfo and
 * broadcasts "loginsuccess", then either reveals the alert panel with actionalertmsg or toasts
 * success and starts TestCenterActivity. ret 0 toasts errormsg. Its steps match
 * RegisterResponseHandler line for line.
 */
package com.zenlenor;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterRetryResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final RegisterActivity activity;

	RegisterRetryResponseHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error) {
		activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String content) {
		Log.i("regist", content);
		try {
			JSONObject result = new JSONObject(content);
			int ret = result.getInt("ret");
			JSONObject retinfo = result.getJSONObject("retinfo");
			if (ret == 0) {
				activity.showToast(retinfo.getString("errormsg"));
			}
			if (ret == 1) {
				activity.loginResult = retinfo;
				activity.userInfo = activity.loginResult
						.getJSONObject("userinfo");
				// saveLoginResult runs before saveMember, and both finish before the broadcast is
				// sent.
				activity.saveLoginResult(activity.loginResult);
				activity.saveMember(activity.userInfo);
				// 发送登录成功消息
				activity.toastIntent.setAction("loginsuccess");
				activity.sendBroadcast(activity.toastIntent);
				// toastIntent keeps the "loginsuccess" action after setClass; the explicit class
				// decides which activity starts.
				activity.toastIntent.setClass(activity,
						TestCenterActivity.class);
				// Any value other than "1" takes the navigate branch; a missing actionalert throws
				// and skips both branches.
				if (retinfo.getString("actionalert").equals("1")) {
					activity.toastLayout.setVisibility(View.VISIBLE);
					activity.toastText.setText(retinfo
							.getString("actionalertmsg"));
					Drawable drawable = activity.createToastDrawable();
					activity.toastImage.setImageDrawable(drawable);
				} else {
					activity.showToast("注册成功");
					activity.startActivity(activity.toastIntent);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Dismissed after success, a server error or a parse failure.
		activity.dismissLoading();
	}
}
