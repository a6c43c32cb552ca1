/*
 * Handles the response to saving a writing. On ret 1 it marks the activity saved and either
 * returns to the scan screen with note, resid and writing when webClicked is set, or shows
 * errormsg; ret 0 only shows errormsg.
 */
package com.zenlenor;

import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class SaveWriteCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	ModifyWriteActivity writeActivity;

	SaveWriteCallback(ModifyWriteActivity writeActivity) {
		this.writeActivity = writeActivity;
	}

	@Override
	public void onFailure(Throwable error) {
		writeActivity.showToast("网络异常");
		writeActivity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		writeActivity.dismissLoading();
	}

	@Override
	public void onSuccess(String respond) {
		Log.i("saveWrite", respond);
		try {
			JSONObject response = new JSONObject(respond);
			int ret = response.getInt("ret");
			JSONObject retInfo = response.getJSONObject("retinfo");
			if (ret == 0) {
				writeActivity.showToast(retInfo.getString("errormsg"));
			}
			if (ret == 1) {
				if (writeActivity.webClicked) {
					Intent resultIntent = new Intent();
					resultIntent.setClass(writeActivity, MipcaActivityCapture.class);
					// If MipcaActivityCapture is already in the task, CLEAR_TOP closes the screens
					// above it, this one included.
					resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					resultIntent.putExtra("note", writeActivity.note);
					resultIntent.putExtra("resid", writeActivity.resId);
					resultIntent.putExtra("writing", writeActivity.writing);
					writeActivity.startActivity(resultIntent);
				} else {
					writeActivity.showToast(retInfo.getString("errormsg"));
				}
				// saved is set on both branches, but only when ret is 1.
				writeActivity.saved = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
