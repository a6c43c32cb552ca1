/*
 * Handles the reply to a friend-invitation request: an error response shows the server's message,
 * and success shows a confirmation, returns RESULT_OK to the calling activity and finishes.
 * Loading is dismissed on every path.
 */
package com.zenlenor;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class InvateFriendsRequestHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	final InvateFriendsActivity activity;
	
	InvateFriendsRequestHandler(InvateFriendsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable arg0) {
		activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String response) {
		Log.i("sendrequest2friend", response);
		try {
			JSONObject josnObject = new JSONObject(response);

			int ret = josnObject.getInt("ret");

			JSONObject retinfo = josnObject.getJSONObject("retinfo");
			if (ret == 0) {
				String errormsg = retinfo.getString("errormsg");
				activity.showToast(errormsg);

			}

			if (ret == 1) {
				activity.showToast("邀请发送成功");
				// The result is set before finish so the caller sees RESULT_OK.
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		activity.dismissLoading();
	}

}
