/*
 * Handles the reply to a teacher-review request. A ret of 0 toasts and logs errormsg and leaves
 * the screen open. A ret of 1 toasts that the request was sent, returns RESULT_OK with the
 * activity's own launch intent to its caller, and finishes. Loading is dismissed on failure and
 * after every success.
 */
package com.zenlenor;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class ReviewCardRequestHandler extends AsyncHttpResponseHandler {

	final InvateTeacherActivity owner;
	
	ReviewCardRequestHandler(final InvateTeacherActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onFailure(final Throwable throwable) {
		this.owner.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(final String content) {
		Log.i("dorequestreview", content);
		try {
			final JSONObject result = new JSONObject(content);
			final int ret = result.getInt("ret");
			final JSONObject retinfo = result.getJSONObject("retinfo");
			if (ret == 0) {
				this.owner.showToast(retinfo.getString("errormsg"));
				Log.i("error", retinfo.getString("errormsg"));
			}
			if (ret == 1) {
				this.owner.showToast("申请已发送");
				final Intent intentitem = this.owner.getIntent();
				this.owner.setResult(Activity.RESULT_OK, intentitem);
				this.owner.finish();
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		this.owner.dismissLoading();
	}
	
}
