/*
 * Handles the reply to a share-to-friend request, toasting failure and logging the server's error
 * message, or toasting success and finishing. No loading indicator is dismissed here.
 */
package com.zenlenor;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class InvateFriendsShareHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	final InvateFriendsActivity activity;
	
	InvateFriendsShareHandler(InvateFriendsActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * A network failure does nothing, so the user gets no message.
	 */
	@Override
	public void onFailure(Throwable arg0) {

	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String response) {
		Log.i("shareToFriend", response);
		try {
			JSONObject josnObject = new JSONObject(response);
			int ret = josnObject.getInt("ret");
			JSONObject retinfo = josnObject.getJSONObject("retinfo");
			if (ret == 0) {
				String errormsg = retinfo.getString("errormsg");
				Log.i("error", errormsg);
				activity.showToast("分享失败");
			}
			if (ret == 1) {
				activity.showToast("分享成功");
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
