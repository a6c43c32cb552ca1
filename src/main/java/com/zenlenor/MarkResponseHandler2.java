package com.zenlenor;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class MarkResponseHandler2 extends com.loopj.android.http.AsyncHttpResponseHandler {
	final TestCenterActivity activity;

	MarkResponseHandler2(TestCenterActivity testCenterActivity) {
		this.activity = testCenterActivity;
	}

	public void onFailure(Throwable paramThrowable) {
		this.activity.dismissLoading();
		this.activity.markLayout.setEnabled(true);

	}

	public void onFinish() {
		super.onFinish();
	}

	/**
	 * Loading is dismissed before parsing. errormsg is shown whatever ret is. The mark button is
	 * enabled again when the reply parses (and on a failure, above).
	 */
	public void onSuccess(String response) {
		Log.i("mark", response);
		this.activity.dismissLoading();
		try {
			JSONObject json = new JSONObject(response);
			JSONObject retInfo = json.getJSONObject("retinfo");
			String msg = retInfo.getString("errormsg");
			this.activity.showToast(msg);
			this.activity.markLayout.setEnabled(true);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
