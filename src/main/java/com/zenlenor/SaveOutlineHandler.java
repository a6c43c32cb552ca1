/*
 * Handles the reply to saving an outline. On ret 1 it shows errormsg, stores the returned recordid
 * on the activity, turns the debug flag on, uses that record id as the session id, and marks the
 * outline as saved. On ret 0 it only shows errormsg.
 */
package com.zenlenor;

import android.util.Log;

import org.json.JSONObject;

class SaveOutlineHandler  extends com.loopj.android.http.AsyncHttpResponseHandler
{
	final WriteOutlineActivity	activity;
	
	SaveOutlineHandler(WriteOutlineActivity activity) {
		this.activity = activity;
	}
	
    @Override
	public void onFailure(Throwable error) {  
    }

    @Override
	public void onFinish() {
		super.onFinish();
    }

    @Override
	public void onSuccess(String response) {
    	Log.i("saveWritingContent", "onSuccess :" + response);
    	
		try {
			JSONObject result = new JSONObject(response);
			int ret = result.getInt("ret");
			JSONObject retInfo = result.getJSONObject("retinfo");
			if (ret == 0) {
				activity.showToast(retInfo.getString("errormsg"));
			}
			if (ret == 1) {
				activity.showToast(retInfo.getString("errormsg"));
				activity.recordId = retInfo.getString("recordid");
				MyApplication.debugMode = true;
	    		activity.myApplication.setSessionId(activity.recordId);
	    		activity.saved = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	activity.dismissLoading();
    }
}
