/*
 * Handles the server reply to adding the current question to favourites in DoQuestionActivity.
 * onSuccess parses a JSON body with an integer ret and a retinfo object. When ret is 0 it shows
 * retinfo.errormsg; when ret is 1 it switches the collection icon and label to the collected
 * state, sets isCollected and broadcasts the loginsuccess action. Network failure and parse errors
 * both end with the loading indicator dismissed.
 */
package com.zenlenor;

import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class AddFavorResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
	final DoQuestionActivity activity;
	
	AddFavorResponseHandler(DoQuestionActivity doquestionactivity)
	{
		activity = doquestionactivity;
	}

	public void onFailure(Throwable throwable)
	{
		activity.dismissLoading();
	}

	public void onFinish()
	{
		super.onFinish();
	}

	public void onSuccess(String response)
	{
		Log.i("addfavor", String.valueOf(response));
		int j;
		try 
	    {
			JSONObject jsonObj = new JSONObject(response);
			j = jsonObj.getInt("ret");
			if (j == 0)
			{
				activity.showToast("收藏失败:" + jsonObj.getJSONObject("retinfo").getString("errormsg"));
			}
			if (j == 1)
			{
				activity.showToast("收藏题目成功");
				activity.collectionIcon.setImageResource(R.drawable.right_collection_shixin2x);
				activity.collectionText.setText("取消收藏");  
				activity.isCollected = true;
				// If retinfo has no errormsg, getString throws here, so the broadcast below is
				// skipped even though the icon, label and isCollected have already changed.
				Log.i("shibai",jsonObj.getJSONObject("retinfo").getString("errormsg") );
				Intent intent = new Intent();
				intent.setAction("loginsuccess");
				activity.sendBroadcast(intent);
				 
			}
		}
		catch (JSONException jsonexception)
		{ 
		    jsonexception.printStackTrace(); 
		}
		activity.dismissLoading();
	}
}
