package com.zenlenor;

import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to "loginfromapp": ret 1 logs in through thirdPartyHandler; ret 0 shows errormsg and opens
 * SettingAccountActivity again on the same tab, filled with what was sent, to correct it.
 */
class AppLoginResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final LoginActivity activity;

	AppLoginResponseHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error) {
		activity.showToast("网络错误，请稍后重试...");
		activity.dismissLoading();
	}

	@Override
	public void onSuccess(String content) {
		Log.i("loginfromapp", content);
		try {
			JSONObject result = new JSONObject(content);
			JSONObject retinfo = result.getJSONObject("retinfo");
			if (result.getInt("ret") == 1) {
				activity.thirdPartyHandler.obtainMessage(0, retinfo).sendToTarget();
			} else {
				activity.showToast(retinfo.getString("errormsg"));
				Intent intent = new Intent(activity, SettingAccountActivity.class);
				intent.putExtra("name", activity.username);
				intent.putExtra("passwd", activity.password);
				intent.putExtra("mobile", activity.mobile);
				intent.putExtra("olduser_tag", activity.oldUserTag);
				activity.startActivityForResult(intent, 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.dismissLoading();
	}
}
