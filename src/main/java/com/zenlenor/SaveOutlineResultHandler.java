/*
 * Handles a save reply for an outline by showing the server's errormsg for ret 0 or 1 and then
 * dismissing the loading indicator. It changes no record, session or saved state.
 */
package com.zenlenor;

import android.util.Log;

import org.json.JSONObject;

class SaveOutlineResultHandler  extends com.loopj.android.http.AsyncHttpResponseHandler
{
	final WriteOutlineActivity	activity;
	
	SaveOutlineResultHandler(WriteOutlineActivity activity) {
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
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.dismissLoading();
    }
}
