package com.zenlenor;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the delete response. On success it returns the original intent with RESULT_OK and closes
 * the screen.
 */
class DeleteRecordCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final RecordofAnswerActivity activity;

	DeleteRecordCallback(RecordofAnswerActivity paramRecordofAnswerActivity) {
		this.activity = paramRecordofAnswerActivity;
	}

	public void onFailure(Throwable paramThrowable) {
		this.activity.dismissLoading();
	}

	public void onFinish() {
		super.onFinish();
	}

	public void onSuccess(String response) {
		Log.i("deleterec", response);
		try {
			JSONObject result = new JSONObject(response);
			int i = result.getInt("ret");
			JSONObject retinfo = result.getJSONObject("retinfo");
			if (i == 0) {
				this.activity.dismissLoading();
				this.activity.showToast(retinfo.getString("errormsg"));
			}
			if (i == 1) {
				this.activity.showToast("删除成功");
				Intent localIntent = this.activity.getIntent();
				// RESULT_OK lets the caller see the delete as completed.
				this.activity.setResult(Activity.RESULT_OK, localIntent);
				this.activity.finish();
			}
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
	}
}
