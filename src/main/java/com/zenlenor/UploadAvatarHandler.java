/*
 * Handles the reply to an avatar upload. On ret 1 it sets fromTestCenter and shows actionalertmsg,
 * either in the activity's own toast layout with a generated drawable or as an ordinary toast. It
 * then requests the user info again. On ret 0 it shows errormsg. The loading indicator is
 * dismissed on failure and after parsing.
 */
package com.zenlenor;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class UploadAvatarHandler  extends com.loopj.android.http.AsyncHttpResponseHandler
{
	final UserinfoActivity	activity;
	
	UploadAvatarHandler(UserinfoActivity activity) {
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
	public void onSuccess(String response) {
    	Log.i("uploadeavatar", response);
        try {
			JSONObject result = new JSONObject(response);
			int ret = result.getInt("ret");
			JSONObject retInfo = result.getJSONObject("retinfo");
        	if (ret == 0) {
        		activity.showToast(retInfo.getString("errormsg"));
        	}
        	if (ret == 1) {
        		activity.fromTestCenter = true;
        		// actionalert is compared as a string, so only exactly "1" selects the custom
        		// toast layout; any other value uses the ordinary toast.
        		if (retInfo.getString("actionalert").equals("1")) {
        			activity.toastLayout.setVisibility(View.VISIBLE);
        			activity.toastText.setText(retInfo.getString("actionalertmsg"));
        			Drawable toast = activity.createToastDrawable();
        			activity.toastImage.setImageDrawable(toast);
        		}
        		else {
        			activity.showToast(retInfo.getString("actionalertmsg"));
        		}
        		// A fresh user info request starts here so the profile screen is filled again from
        		// the server.
        		activity.loadUserInfo();
        	}
		} catch (JSONException e) {
			e.printStackTrace();
		}
        activity.dismissLoading();
    }
}
