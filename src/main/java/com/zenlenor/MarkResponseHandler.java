/*
 * Shows the result of a mark request. On success, the errormsg text from retinfo appears in
 * markLayout whatever the ret code is. On failure, the error is logged and a network-error toast
 * is shown. Loading is dismissed first in both cases.
 */
package com.zenlenor;

import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class MarkResponseHandler extends AsyncHttpResponseHandler{
    final GetYbActivity activity;
    
	MarkResponseHandler(GetYbActivity getybActivity){
		activity = getybActivity;
	}
	
    public void onFailure(Throwable arg0) {
        Log.e("mark", "mark request failed", arg0);
        activity.dismissLoading();
        activity.showToast("网络错误,请稍后重试");
    }
    public void onFinish() {
    	super.onFinish();
    	
    }
    public void onSuccess(String arg0) {
    	Log.i("mark", arg0);
    	// Dismissed before parsing, so a malformed response can't leave the indicator showing.
    	activity.dismissLoading();
    	try {
			JSONObject result = new JSONObject(arg0);
			JSONObject reginfo = result.getJSONObject("retinfo");
			String errormsg = reginfo.getString("errormsg");
			activity.markLayout.setVisibility(View.VISIBLE);
			activity.markText.setText(errormsg);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
}
