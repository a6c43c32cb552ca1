/*
 * Handles the reply to removing the current item from favorites. On ret 1 it clears isFavorited,
 * switches the icon and label back to the unfavorited state and shows the server's errormsg. On
 * ret 0 it shows errormsg only.
 */
package com.zenlenor;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteFavorCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final RecordofAnswerActivity activity;

	DeleteFavorCallback(RecordofAnswerActivity paramRecordofAnswerActivity) {
		this.activity = paramRecordofAnswerActivity;
	}

	public void onFailure(Throwable paramThrowable) {
		this.activity.dismissLoading();
	}

	public void onFinish() {
		super.onFinish();
	}

	public void onSuccess(String response) {
		Log.i("deletefavor", response);
		try {
			JSONObject result = new JSONObject(response);
			int i = result.getInt("ret");
			// retinfo is read before ret is checked, so a reply without it throws and shows
			// nothing, though loading is still dismissed at the end.
			JSONObject retinfo = result.getJSONObject("retinfo");
			if (i == 0)
				this.activity.showToast(retinfo.getString("errormsg"));
			if (i == 1) {
				RecordofAnswerActivity localRecordofAnswerActivity1 = this.activity;
				localRecordofAnswerActivity1.isFavorited = false;
				this.activity.collectionImage.setImageResource(R.drawable.right_collection_kong2x);
				this.activity.collectionText.setText("收藏本题");
				RecordofAnswerActivity localRecordofAnswerActivity2 = this.activity;
				String str = retinfo.getString("errormsg");
				localRecordofAnswerActivity2.showToast(str);
			}
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
		// This runs after both branches and after a JSON error; onFailure covers network errors.
		this.activity.dismissLoading();
	}
}
