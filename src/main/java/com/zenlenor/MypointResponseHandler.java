/*
 * Shows a user's two point balances from a server response. With ret 1, the wp and amount fields
 * of userinfo fill the two labels, and with ret 0 the server's error message is toasted. The
 * loading indicator is hidden by onFailure and at the end of onSuccess, even when JSON parsing
 * fails.
 */
package com.zenlenor;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class MypointResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final MypointActivity mypointActivity;
	MypointResponseHandler(MypointActivity mypointActivity) {
		this.mypointActivity = mypointActivity;
	}
	public void onFailure(Throwable arg0) {
		Log.e("hck", " onFailure" + arg0.toString());
		mypointActivity.dismissLoading();
	}

	public void onFinish() {
		super.onFinish();
	}
	public void onSuccess(String response) {
		Log.i("hck", "onSuccess :"+response);
		try {
			JSONObject result = new JSONObject(response);
			int ret = result.getInt("ret");
			JSONObject retinfo = result.getJSONObject("retinfo");
			if(ret == 0){
				mypointActivity.showToast(retinfo.getString("errormsg"));
			}
			if(ret == 1) {
				JSONObject userInfo = retinfo.getJSONObject("userinfo");
				mypointActivity.yPointsText.setText("Y币:  "+userInfo.getString("wp"));
				mypointActivity.xPointsText.setText("学币:  "+userInfo.getString("amount"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mypointActivity.dismissLoading();
	}
}
