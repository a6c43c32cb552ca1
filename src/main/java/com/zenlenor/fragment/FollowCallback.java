/*
 * Handles the server's reply to a follow request by parsing "ret" and "retinfo". For ret 0 it
 * toasts the error message; for ret 1 it either shows the friends toast panel with the alert text
 * and icon or a plain toast. The loading dialog is dismissed on success and on failure.
 */
package com.zenlenor.fragment;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class FollowCallback extends com.loopj.android.http.AsyncHttpResponseHandler{

	final HelpFragment fragment;


	FollowCallback(HelpFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	 public void onSuccess(String content) {
		Log.i("dofollow", content);
		try {
			JSONObject response = new JSONObject(content);
			int ret = response.getInt("ret");
			JSONObject retInfo = response.getJSONObject("retinfo");
			if (ret == 0) {
				fragment.showToast(retInfo.getString("errormsg"));
			}
			if (ret == 1) {
				// optString does not throw when "actionalert" is absent, so a reply without the
				// flag falls through to the plain toast.
				if (retInfo.optString("actionalert").equals("1")) {
					fragment.friendsToast.setVisibility(View.VISIBLE);
					fragment.toastText.setText(retInfo.getString("actionalertmsg"));
					final Drawable toastIcon = fragment.createToastDrawable();fragment.toastImage.setImageDrawable(toastIcon);
				}else fragment.showToast(retInfo.getString("errormsg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This sits outside the try, so a malformed reply still closes the dialog.
		fragment.dismissLoadingDialog();
	}

	@Override
	public void onFailure(Throwable throwable) {
		fragment.dismissLoadingDialog();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

}
