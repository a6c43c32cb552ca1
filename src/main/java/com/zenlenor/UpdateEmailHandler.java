/*
 * Handles the reply to an email change. On ret 1 it shows a fixed success toast, hides the change
 * form and puts the submitted address into the email field. On ret 0 it shows the server's
 * errormsg. The loading indicator is dismissed on failure and after parsing.
 */
package com.zenlenor;

import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateEmailHandler  extends com.loopj.android.http.AsyncHttpResponseHandler
{
	final UserinfoActivity	activity;
	/**
	 * The submitted address, captured at construction because the reply is never read for it; it
	 * is what the email field shows after a successful change.
	 */
	private final String email;
	

	UpdateEmailHandler(UserinfoActivity activity, String email) {
		this.activity = activity;
		this.email = email;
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
	public void onSuccess(String response) {
        Log.i("updateemail", response);
        try {
			JSONObject result = new JSONObject(response);
			int ret = result.getInt("ret");
			JSONObject retInfo = result.getJSONObject("retinfo");
        	if (ret == 0) {
        		activity.showToast(retInfo.getString("errormsg"));
        	}
        	if (ret == 1) {
        		activity.showToast("邮箱更换成功");
        		activity.changeEmailLayout.setVisibility(View.GONE);
        		activity.emailText.setText(email);
        	}
		} catch (JSONException e) {
			e.printStackTrace();
		}
        activity.dismissLoading();
    }
}
