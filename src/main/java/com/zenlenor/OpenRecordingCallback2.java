/*
 * Handles the reply to making a recorded answer public or private, with requestType saying which
 * was asked. On ret 1, an "open" request sets isPublic, relabels the toggle for cancelling, and
 * shows either the activity's custom toast layout with actionalertmsg and a generated drawable or
 * a plain toast with errormsg. Any other requestType clears isPublic and labels the toggle
 * according to recordKind.
 */
package com.zenlenor;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class OpenRecordingCallback2 extends com.loopj.android.http.AsyncHttpResponseHandler {
	final RecordofAnswerActivity activity;
	/**
	 * "open" for a publish request; any other value is handled as making the answer private.
	 */
	private final String requestType;

	OpenRecordingCallback2(RecordofAnswerActivity paramRecordofAnswerActivity, String paramString) {
		this.activity = paramRecordofAnswerActivity;
		this.requestType = paramString;
	}

	public void onFailure(Throwable paramThrowable) {
		this.activity.dismissLoading();
	}

	public void onFinish() {
		super.onFinish();
	}

	public void onSuccess(String response) {
		Log.i("openrecording", response);
		try {
			JSONObject result = new JSONObject(response);
			// ret 0 shows the server's errormsg and ret 1 updates the toggle. Any other value
			// changes nothing, but dismissLoading still runs.
			int i = result.getInt("ret");
			JSONObject retinfo = result.getJSONObject("retinfo");
			if (i == 0)
				this.activity.showToast(retinfo.getString("errormsg"));
			if (i == 1)
				if (requestType.equals("open")) {
					this.activity.openCloseText.setText("取消公开");
					RecordofAnswerActivity localRecordofAnswerActivity3 = this.activity;
					localRecordofAnswerActivity3.isPublic = true;
					// optString gives an empty string when actionalert is missing, so that case
					// falls through to the plain toast.
					if (retinfo.optString("actionalert").equals("1")) {
						this.activity.toastLayout.setVisibility(View.VISIBLE);
						this.activity.toastText.setText(retinfo.getString("actionalertmsg"));
						Drawable localDrawable2 = this.activity.createToastDrawable();
						this.activity.toastImage.setImageDrawable(localDrawable2);
					} else {
						this.activity.showToast(retinfo.getString("errormsg"));
					}
				} else {
					RecordofAnswerActivity localRecordofAnswerActivity1 = this.activity;
					RecordofAnswerActivity localRecordofAnswerActivity2;
					// "write" and "speak" get different labels; any other recordKind leaves the
					// label text unchanged but still clears isPublic.
					if (!localRecordofAnswerActivity1.recordKind.equals("write")) {
						localRecordofAnswerActivity2 = this.activity;
						boolean bool = localRecordofAnswerActivity2.recordKind.equals("speak");
						if (bool) {
							this.activity.openCloseText.setText("公开录音");
						}
					} else {

						this.activity.openCloseText.setText("公开习作");
					}
					RecordofAnswerActivity localRecordofAnswerActivity6 = this.activity;
					localRecordofAnswerActivity6.isPublic = false;

				}
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
		// This runs after every handled or unparsable reply; onFailure does the same on network
		// errors.
		this.activity.dismissLoading();
	}
}
