/*
 * Handles the server reply to an add-to-favorites request from RecordofAnswerActivity. It parses
 * the JSON, reports the outcome in a toast and, on success, switches the favorite icon and label,
 * marks the activity as favorited and broadcasts a "loginsuccess" action. The loading indicator is
 * dismissed on network failure and after a reply is handled, even when the JSON cannot be parsed.
 */
package com.zenlenor;

import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class AddFavorCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final RecordofAnswerActivity activity;

	AddFavorCallback(RecordofAnswerActivity paramRecordofAnswerActivity) {
		this.activity = paramRecordofAnswerActivity;
	}

	public void onFailure(Throwable paramThrowable) {
		this.activity.dismissLoading();
	}

	public void onFinish() {
		super.onFinish();
	}

	public void onSuccess(String response) {
		Log.i("addfavor", response);
		try {
			JSONObject result = new JSONObject(response);
			// ret 0 is a failure whose reason is in retinfo.errormsg, and ret 1 is success; any
			// other value leaves the screen unchanged.
			int i = result.getInt("ret");
			if (i == 0)
				this.activity.showToast("收藏失败:" + result.getJSONObject("retinfo").getString("errormsg"));
			if (i == 1) {
				this.activity.showToast("收藏成功");
				this.activity.collectionImage.setImageResource(R.drawable.right_collection_shixin2x);
				this.activity.collectionText.setText("取消收藏");
				RecordofAnswerActivity localRecordofAnswerActivity = this.activity;
				localRecordofAnswerActivity.isFavorited = true;
				// On success errormsg is only logged. A missing retinfo or errormsg throws
				// JSONException here, after the UI has already switched to the favorited state, so
				// the broadcast below is skipped.
				JSONObject retinfo = result.getJSONObject("retinfo");
				String errorMsg = retinfo.getString("errormsg");
				Log.i("shibai", errorMsg);

				Intent intent = new Intent();
				intent.setAction("loginsuccess");
				this.activity.sendBroadcast(intent);
			}
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
		this.activity.dismissLoading();
	}
}
