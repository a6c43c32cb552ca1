/*
 * Handles the reply to choosing a comment as the best answer. On ret 1 it shows the passed-in
 * badge image and title on that comment's row and turns the activity's reward area gray with an
 * ended notice. On ret 0 it shows errormsg.
 */
package com.zenlenor;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

class PickBestCommentCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final RecordofAnswerActivity activity;
	/**
	 * These views belong to the picked comment's row and are passed in with the request, so the
	 * callback updates that row without looking it up.
	 */
	private final ImageView imageView;
	private final TextView titleView;

	PickBestCommentCallback(RecordofAnswerActivity paramRecordofAnswerActivity, ImageView paramImageView,
			TextView paramTextView) {
		this.activity = paramRecordofAnswerActivity;
		this.imageView = paramImageView;
		this.titleView = paramTextView;
	}

	public void onFailure(Throwable paramThrowable) {
		this.activity.dismissLoading();
	}

	public void onFinish() {
		super.onFinish();
	}

	public void onSuccess(String response) {
		Log.i("pickbsetcmt", response);
		try {
			JSONObject result = new JSONObject(response);
			int i = result.getInt("ret");
			JSONObject retinfo = result.getJSONObject("retinfo");
			if (i == 0)
				this.activity.showToast(retinfo.getString("errormsg"));
			if (i == 1) {
				this.imageView.setVisibility(View.VISIBLE);
				this.titleView.setVisibility(View.VISIBLE);
				this.titleView.setText("最佳点评");
				this.activity.rewardImage.setImageResource(R.drawable.dollar_gray2x);
				this.activity.rewardText.setText("悬赏已经结束");
				this.activity.rewardText.setTextColor(Color.parseColor("#AFAFB7"));
			}
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
		// This runs after any parsed or unparsable reply; onFailure does the same on network
		// errors.
		this.activity.dismissLoading();
	}
}
