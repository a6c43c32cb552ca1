/*
 * Handles the reply to saving a piece of writing from QRActivity. When ret is 0 it shows the
 * server's error. When ret is 1 it stores the returned recordid on the activity, sets
 * MyApplication.debugMode and calls onWritingSaved.
 */
package com.zenlenor;

import android.util.Log;

import org.json.JSONObject;

class SaveWritingCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final QRActivity activity;

	SaveWritingCallback(QRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable throwable) {
		activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String response) {
		Log.i("saveWritingContent", "onSuccess :" + response);
		try {
			JSONObject jsonobject = new JSONObject(response);
			int i = jsonobject.getInt("ret");
			JSONObject retinfo = jsonobject.getJSONObject("retinfo");
			if (i == 0) {
				activity.showToast(retinfo.getString("errormsg"));
			}
			if (i == 1) {
				// QrResultCallback2 later copies this recordId into the application's session id.
				activity.recordId = retinfo.getString("recordid");
				MyApplication.debugMode = true;
				activity.onWritingSaved();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// This runs after parse errors too, since every Exception is caught above, so the dialog
		// closes on any success reply.
		activity.dismissLoading();
	}
}
