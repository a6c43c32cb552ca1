/*
 * Handles the reply to adding a selected text item as a favorite by showing the server's
 * retinfo.errormsg as the toast text.
 */
package com.zenlenor;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class AddFavorGoodsCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final RecordofAnswerActivity activity;

	AddFavorGoodsCallback(RecordofAnswerActivity paramRecordofAnswerActivity) {
		this.activity = paramRecordofAnswerActivity;
	}

	/**
	 * A network failure gets a generic retry message, and onFinish also dismisses loading, so on
	 * failure dismissLoading runs twice.
	 */
	public void onFailure(Throwable paramThrowable) {
		this.activity.dismissLoading();
		this.activity.showToast("网络异常,请稍后重试");
	}

	public void onFinish() {
		super.onFinish();
		this.activity.dismissLoading();
	}

	public void onSuccess(String response) {
		Log.i("addfavor_goods", response);
		try {

			JSONObject jobj = new JSONObject(response);
			JSONObject retinfo = jobj.getJSONObject("retinfo");
			// ret is not read, so success and failure both show the server's message.
			this.activity.showToast(retinfo.getString("errormsg"));
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}

	}
}
