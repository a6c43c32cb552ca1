/*
 * Shows one help article. On ret 1 it reads the arcinfo object and puts its title and content into
 * the activity's two text views. On ret 0 it logs the server's errormsg and shows a fixed failure
 * toast instead of the server message.
 */
package com.zenlenor;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class UseHelpArticleHandler  extends com.loopj.android.http.AsyncHttpResponseHandler
{
	final UseHelpActivity	activity;
	
	UseHelpArticleHandler(UseHelpActivity activity) {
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
    	Log.i("articleinfo", response);
        try {
			JSONObject result = new JSONObject(response);
			int ret = result.getInt("ret");
			JSONObject retInfo = result.getJSONObject("retinfo");
        	if (ret == 0) {
        		Log.i("保存失败", retInfo.getString("errormsg"));
        		activity.showToast("帮助列表获取失败，请稍后重试...");
        	}
        	if (ret == 1) {
        		JSONObject articleInfo = retInfo.getJSONObject("arcinfo");
        		String title = articleInfo.getString("title");
        		// content is passed to setText as a plain String, so any markup it contains
        		// appears as literal text.
        		String content = articleInfo.getString("content");
        		activity.helpTitleText.setText(title);
        		activity.helpContentText.setText(content);
        	}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	activity.dismissLoading();
    }
}
