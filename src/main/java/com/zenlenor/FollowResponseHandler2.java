/*
 * Handles the reply to a follow or unfollow request from the tutor info screen. It parses the
 * JSON, shows the server's errormsg for ret 0 or 1, and on ret 1 flips the activity's followed
 * flag and the follow button label. The loading indicator is dismissed on failure, and also after
 * parsing, even when the JSON is malformed.
 */
package com.zenlenor;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class FollowResponseHandler2 extends com.loopj.android.http.AsyncHttpResponseHandler{
	final TutorinfoActivity	activity;
	
	FollowResponseHandler2(TutorinfoActivity activity) {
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
        Log.i("follow", response);
        try {
			JSONObject result = new JSONObject(response);
			int ret = result.getInt("ret");
			JSONObject retInfo = result.getJSONObject("retinfo");
        	if (ret == 0) {
        		activity.showToast(retInfo.getString("errormsg"));
        	}
        	if (ret == 1) {
        		activity.showToast(retInfo.getString("errormsg"));
        		// A true followed flag means this reply undid a follow. A sharedLink value of 1
        		// selects the mutual-follow label and any other number selects the other label.
        		// Both paths reset followed to false.
        		if (activity.followed) {
        			if (Integer.parseInt(activity.sharedLink) == 1) {
        				activity.followText.setText("相互关注");
        				activity.followed = false;
        			}
        			else {
        				activity.followText.setText("取消关注");
        				activity.followed = false;
        			}
        		}
        		else {
        			activity.followText.setText("关注TA");
        			activity.followed = true;
        		}
        	}
		} catch (JSONException e) {
			e.printStackTrace();
		}
        activity.dismissLoading();
    }
}
