/*
 * Handles the server's reply to a reported scan. On ret 1 it opens QRActivity with the scan result
 * and the activity's resid, recordid, note and writing, then finishes the capture screen; ret 0
 * only shows errormsg.
 */
package com.zenlenor;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

class QrResultCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	MipcaActivityCapture captureActivity;
	
	QrResultCallback(MipcaActivityCapture captureActivity){
		this.captureActivity = captureActivity;
	}

	/**
	 * Failures are dropped without a message, and the capture screen stays open.
	 */
	@Override
	public void onFailure(Throwable error) {
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String response) {
		Log.i("qrcoderesult1", "onSuccess :" + response);
		try {
			JSONObject respond = new JSONObject(response);
			int ret = respond.getInt("ret");
			JSONObject retInfo = respond.getJSONObject("retinfo");
			if (ret == 0) {
				captureActivity.showToast(retInfo.getString("errormsg"));
			}
			if (ret == 1) {
				Intent intent = new Intent();
				intent.setClass(captureActivity, QRActivity.class);
				// These values are read from the activity when the response arrives, not when the
				// request was sent.
				Bundle bundle = new Bundle();
				bundle.putString("result", captureActivity.scanResult);
				bundle.putString("resid", captureActivity.resId);
				bundle.putString("recordid", captureActivity.recordId);
				bundle.putString("note", captureActivity.note);
				bundle.putString("writing", captureActivity.writing);
				intent.putExtras(bundle);
				captureActivity.startActivity(intent);
				// Finishing removes the capture screen, so going back from QRActivity skips it.
				captureActivity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
