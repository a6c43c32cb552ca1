/*
 * Handles the response to a follow request on the commend screen by parsing ret and retinfo. It
 * shows errormsg as a toast, or, when actionalert is "1", fills the activity's custom toast layout
 * with actionalertmsg and a drawable from createToastDrawable.
 */
package com.zenlenor;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class FollowCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	MoreGreateCommendActivity commendActivity;

	FollowCallback(MoreGreateCommendActivity commendActivity) {
		this.commendActivity = commendActivity;
	}

	@Override
	public void onFailure(Throwable error) {
		// Hides the loading indicator so that a network failure does not leave it on screen.
		commendActivity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String respond) {
		Log.i("dofollow", respond);
		try {
			JSONObject response = new JSONObject(respond);
			int ret = response.getInt("ret");
			JSONObject retInfo = response.getJSONObject("retinfo");
			if (ret == 0) {
				commendActivity.showToast(retInfo.getString("errormsg"));
			}
			if (ret == 1) {
				// optString yields an empty string when actionalert is absent, so a reply without
				// that key falls through to the plain toast instead of throwing.
				String actionAlert = retInfo.optString("actionalert");
				if (actionAlert.equals("1")) { // 显示弹窗
					commendActivity.toastLayout.setVisibility(View.VISIBLE);
					String txtAlert = retInfo.getString("actionalertmsg");
					commendActivity.toastText.setText(txtAlert);
					Drawable resultDrawable = commendActivity.createToastDrawable();
					commendActivity.toastImage.setImageDrawable(resultDrawable);
				} else {
					commendActivity.showToast(retInfo.getString("errormsg"));
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		commendActivity.dismissLoading();
	}

}
