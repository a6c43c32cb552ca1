/*
 * Loads the logged-in user's info into TestCenterActivity. tutor_open_switch is stored from any
 * reply that parses, ret 0 shows the error message, and ret 1 saves the whole retinfo and its
 * userinfo object and then binds them to the views. A failure logs, dismisses loading and shows a
 * network-error toast.
 */
package com.zenlenor;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final TestCenterActivity activity;

	UserInfoResponseHandler(TestCenterActivity testCenterActivity) {
		this.activity = testCenterActivity;
	}

	public void onFailure(Throwable paramThrowable) {
		Log.e("hck", " onFailure" + paramThrowable.toString());
		this.activity.dismissLoading();
		this.activity.showToast("网络异常");

	}

	public void onFinish() {
		super.onFinish();
		// dismissLoading is also called in onSuccess and onFailure, so it can run twice for one
		// request.
		this.activity.dismissLoading();
	}

	public void onSuccess(String response)
	{
		Log.i("hck", "onSuccess :" + response);

		try {
			JSONObject json = new JSONObject(response);
			int res = json.getInt("ret");
			JSONObject retInfo = json.getJSONObject("retinfo");
			// This is read before ret is checked, so a reply without tutor_open_switch throws here
			// and skips both branches.
			activity.tutorFlag = retInfo.getString("tutor_open_switch");

			if (res == 0) {
				activity.showToast(retInfo.getString("errormsg"));
			}
			if (res == 1) {
				activity.siteInfo = json.getJSONObject("retinfo");
				activity.memberInfo = activity.siteInfo.getJSONObject("userinfo");

				// Both objects are saved before bindUserInfo runs.
				activity.saveSiteInfo(activity.siteInfo);
				activity.saveMember(activity.memberInfo);
				activity.bindUserInfo();
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}
		this.activity.dismissLoading();
	}
}
