/*
 * Handles the reply to a like request. Both ret 0 and ret 1 toast the server's errormsg text, and
 * ret 1 also switches the like icon to its liked image. Loading is dismissed on success, on a
 * parse failure and on a network failure.
 */
package com.zenlenor;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class LikeCallback extends AsyncHttpResponseHandler {
	final ListenLectureActivity activity;

	LikeCallback(ListenLectureActivity ac) {
		activity = ac;
	}
	
	public void onSuccess(String content) {
		Log.i("likethis", content);

		try {
			JSONObject root = new JSONObject(content);
			int ret = root.getInt("ret");
			JSONObject ret_info = root.getJSONObject("retinfo");
			if (ret == 0) {
				String errmsg = ret_info.getString("errormsg");
				activity.showToast(errmsg);
			}

			if (ret == 1) {
				String errmsg = ret_info.getString("errormsg");
				activity.showToast(errmsg);
				activity.likeImage.setImageResource(R.drawable.liked_icon2x);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.dismissLoading();
	}
	public void onFailure(Throwable error) {
		activity.dismissLoading();
	}
	public void onFinish() {
		super.onFinish();
	}
}
