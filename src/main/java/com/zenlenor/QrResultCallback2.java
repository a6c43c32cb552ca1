/*
 * Handles the server's reply to a QR scan for QRActivity. When ret is 0 it shows the returned
 * error message. When ret is 1 it closes the loading dialog, stores the activity's recordId as the
 * application's session id and finishes the activity.
 */
package com.zenlenor;

import android.util.Log;

import org.json.JSONObject;

class QrResultCallback2 extends com.loopj.android.http.AsyncHttpResponseHandler {
	final QRActivity activity;

	QrResultCallback2(QRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable throwable) {
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String response) {
		Log.i("qrcoderesult2", "onSuccess :" + response);
		try {
			JSONObject jsonobject = new JSONObject(response);
			int i = jsonobject.getInt("ret");
			JSONObject retinfo = jsonobject.getJSONObject("retinfo");
			if (i == 0) {
				activity.showToast(retinfo.getString("errormsg"));
			}
			if (i == 1) {
				// recordId is the value SaveWritingCallback stored when the writing was saved, so
				// this step relies on that save having completed first.
				activity.dismissLoading();
				((MyApplication) activity.getApplication())
						.setSessionId(activity.recordId);
				activity.finish();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
