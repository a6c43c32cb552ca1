/*
 * Handles the server reply to removing the current question from favourites. When ret is 0 it
 * shows retinfo.errormsg. When ret is 1 it clears isCollected, restores the empty collection icon
 * and label, and also shows errormsg as the message. The loading indicator is dismissed after
 * success, parse error or network failure.
 */
package com.zenlenor;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteFavorResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
	final DoQuestionActivity activity;
	
	DeleteFavorResponseHandler(DoQuestionActivity doquestionactivity)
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
		int j;
		Log.i("deletefavor", String.valueOf(response));
		JSONObject jsonInfo;
		try
		  {
			JSONObject jsonObj = new JSONObject(response);
		    j = jsonObj.getInt("ret");
			// retinfo is read before ret is checked, so a reply without it throws and neither
			// branch runs.
			jsonInfo = jsonObj.getJSONObject("retinfo");
			if (j == 0)
			{
				activity.showToast(jsonInfo.getString("errormsg"));
			}
			if (j == 1)
			{
				activity.isCollected = false;
				activity.collectionIcon.setImageResource(R.drawable.right_collection_kong2x);
				activity.collectionText.setText("收藏本题");   
				activity.showToast(jsonInfo.getString("errormsg"));
		    }
			}
		catch (JSONException jsonexception)
		{ 
		    jsonexception.printStackTrace(); 
	    }
		activity.dismissLoading();
	}
}
