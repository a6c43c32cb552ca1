/*
 * Handles the reply to a request to send the reset mail. When ret is 1 it shows the tips text and
 * greys out and disables the next button. When ret is 0 it toasts errormsg. Loading is dismissed
 * after every reply and on failure.
 */
package com.zenlenor;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class SendForgetPwdMailHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final FindPasswordActivity activity;
	
	SendForgetPwdMailHandler(FindPasswordActivity activity) {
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
		Log.i("sendforgetpwdmail", content);
		try {
			JSONObject json_content = new JSONObject(content);
			int ret_flag = json_content.getInt("ret");
			JSONObject retinfo = json_content.getJSONObject("retinfo");
			if(ret_flag == 0) {
				activity.showToast(retinfo.getString("errormsg"));
			}
			
			if(ret_flag == 1) {
				activity.tipsText.setVisibility(View.VISIBLE);
				activity.nextButton.setBackgroundColor(Color.parseColor("#eeeeee"));
				// The grey colour only changes the look; setEnabled(false) is what stops further
				// presses.
				activity.nextButton.setEnabled(false);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.dismissLoading();
	}
	
}
