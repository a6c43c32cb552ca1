package com.zenlenor;

import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to "loginwithopenid": a bound platform account logs in through thirdPartyHandler; an
 * unbound one (errorcode 20004) opens SettingAccountActivity for request 0, whose result
 * onActivityResult sends on with "loginfromapp".
 */
class OpenIdLoginResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final LoginActivity activity;

	OpenIdLoginResponseHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error) {
		activity.showToast("网络错误，请稍后重试...");
		activity.dismissLoading();
	}

	@Override
	public void onSuccess(String content) {
		Log.i("loginwithopenid", content);
		try {
			JSONObject result = new JSONObject(content);
			JSONObject retinfo = result.getJSONObject("retinfo");
			if (result.getInt("ret") == 1) {
				activity.thirdPartyHandler.obtainMessage(0, retinfo).sendToTarget();
			} else if (retinfo.optString("errorcode").equals("20004")) {
				activity.startActivityForResult(new Intent(activity, SettingAccountActivity.class), 0);
			} else {
				activity.showToast(retinfo.getString("errormsg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.dismissLoading();
	}
}
