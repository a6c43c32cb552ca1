/*
 * Handles the server reply to a follow request from the hot-users screen. ret 0 shows errormsg.
 * ret 1 either reveals the activity's in-layout toast panel with actionalertmsg and a drawable,
 * when actionalert is "1", or shows errormsg as a plain toast. Loading is dismissed in every
 * outcome.
 */
package com.zenlenor;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class DoFollowHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final AllHotusersActivity activity;

	DoFollowHandler(AllHotusersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error) {
		activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String content) {
		Log.i("dofollow", content);
		try {
			JSONObject response = new JSONObject(content);
			int ret = response.getInt("ret");
			JSONObject retinfo = response.getJSONObject("retinfo");
			// 取出错误信息
			if (ret == 0) {
				activity.showToast(retinfo.getString("errormsg"));
			}
			if (ret == 1) {
				// optString yields an empty string when actionalert is absent, so equals is never
				// called on null.
				String showToast = retinfo.optString("actionalert");
				if (showToast.equals("1")) {
					activity.toastLayout.setVisibility(View.VISIBLE);
					activity.toastText.setText(retinfo
							.getString("actionalertmsg"));
					Drawable figure = activity.createToastDrawable();
					activity.toastImage.setImageDrawable(figure);
				} else {
					activity.showToast(retinfo.getString("errormsg"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.dismissLoading();
	}
}
