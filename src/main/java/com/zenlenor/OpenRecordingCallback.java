/*
 * Applies the server's answer to a request to publish or unpublish a writing record. On ret 1 it
 * sets the open label and isOpen according to the openAction given at construction. It dismisses
 * the loading indicator on failure and after parsing.
 */
package com.zenlenor;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class OpenRecordingCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	ModifyWriteActivity writeActivity;
	/**
	 * Compared with "open"; any other value is handled as closing. It is fixed for the lifetime of
	 * one request.
	 */
	private final String openAction;

	OpenRecordingCallback(ModifyWriteActivity writeActivity, String openAction) {
		this.writeActivity = writeActivity;
		this.openAction = openAction;
	}

	@Override
	public void onFailure(Throwable error) {
		writeActivity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String respond) {
		Log.i("openrecording", respond);
		try {
			JSONObject response = new JSONObject(respond);
			int ret = response.getInt("ret");
			JSONObject retInfo = response.getJSONObject("retinfo");
			if (ret == 0) {
				writeActivity.showToast(retInfo.getString("errormsg"));
			}
			if (ret == 1) {
				// Only the open path shows the server's errormsg as a confirmation.
				if (openAction.equals("open")) {
					writeActivity.openText.setText("取消公开");
					writeActivity.isOpen = true;
					writeActivity.showToast(retInfo.getString("errormsg"));
				} else {
					writeActivity.openText.setText("公开习作");
					writeActivity.isOpen = false;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		writeActivity.dismissLoading();
	}

}
