/*
 * Both callbacks only write to the log under the tag "bindpushtoken": the raw reply on success and
 * the error text on failure.
 */
package com.zenlenor;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Reply to bindpushtoken. The splash shows nothing either way; the result is only logged.
 */
class BindPushTokenResponseHandler extends AsyncHttpResponseHandler {
	final MainActivity activity;

	BindPushTokenResponseHandler(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	public void onFailure(Throwable paramThrowable) {
		Log.e("bindpushtoken", " onFailure" + paramThrowable.toString());
	}

	public void onSuccess(String response) {
		Log.i("bindpushtoken", response);
	}
}
