/*
 * Handles the reply to the new-password request. When ret is 1 it toasts that the password changed
 * and starts TestCenterActivity. When ret is 0 it toasts the server's errormsg. Loading is
 * dismissed after any reply, including a JSON parse failure, and on network failure.
 */
package com.zenlenor;

import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final FindPasswordActivity activity;
	
	ResetPasswordHandler(FindPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onFailure(Throwable error) {
		activity.dismissLoading();
	}

	@Override
	public void onSuccess(String content) {
		Log.i("resetpasswd", content);
		try {
			JSONObject json_content = new JSONObject(content);
			int ret_flag = json_content.getInt("ret");
			JSONObject retinfo = json_content.getJSONObject("retinfo");
			if(ret_flag == 0) {
				activity.showToast(retinfo.getString("errormsg"));
			}
			
			if(ret_flag == 1) {
				activity.showToast("密码已经更改，请重新登录");
				// The find-password activity is not finished here, so it stays in the back stack
				// under TestCenterActivity.
				Intent i = new Intent(activity,TestCenterActivity.class);
				activity.startActivity(i);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.dismissLoading();
	}
	
}
