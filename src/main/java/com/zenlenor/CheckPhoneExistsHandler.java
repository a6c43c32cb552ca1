/*
 * Handles the server's reply to a phone-number lookup on the find-password screen. When ret is 1
 * and found is "1", it stores the user's mid in resetMemberId and swaps the mobile-entry layout
 * for the new-password layout. When ret is 0, it shows the server's errormsg. A network failure
 * hides the loading indicator and shows a retry toast.
 */
package com.zenlenor;

import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class CheckPhoneExistsHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final FindPasswordActivity activity;
	
	CheckPhoneExistsHandler(FindPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onFailure(Throwable error) {
		activity.dismissLoading();
		activity.showToast("网络连接失败，请重试");
	}

	@Override
	public void onSuccess(String content) {
		Log.i("checkphoneexists", content);
		try {
			JSONObject json_content = new JSONObject(content);
			int ret_flag = json_content.getInt("ret");
			JSONObject retinfo = json_content.getJSONObject("retinfo");
			if(ret_flag == 0) {
				activity.showToast(retinfo.getString("errormsg"));
			}
			
			if(ret_flag == 1) {
				String found = retinfo.getString("found");
				// found is compared as the string "1", so any other value, including "0", falls
				// through to the not-found toast.
				if(found.equals("1")) {
					JSONObject userinfo = retinfo.getJSONObject("userinfo");
					activity.resetMemberId = userinfo.getString("mid");
					activity.mobileLayout.setVisibility(View.GONE);
					activity.mobilePasswordLayout.setVisibility(View.VISIBLE);
					
				} else {
					activity.showToast("未找到该号码");
				}
			}
			
			activity.dismissLoading();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
}
