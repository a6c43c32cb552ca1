/*
 * Handles the reply listing the user's own recordings of the current question. When ret is 1, the
 * mytests array in retinfo decides the record section. An empty array hides myRecordLayout.
 * Otherwise the layout is shown and each entry goes to activity.addMyRecordItem with one shared
 * MATCH_PARENT by WRAP_CONTENT LayoutParams. When ret is 0 the server's errormsg is shown.
 */
package com.zenlenor;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyTestsResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
	final DoQuestionActivity activity;
	
	MyTestsResponseHandler(DoQuestionActivity doquestionactivity)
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
		Log.i("mytest", "onSuccess :" + response);
		int j;
		JSONObject jsonInfo;
		try
	    {
			JSONObject jsonObj = new JSONObject(response);
			j = jsonObj.getInt("ret");
			// retinfo is read before ret is checked, so a reply lacking it throws and shows
			// nothing.
			jsonInfo = jsonObj.getJSONObject("retinfo");
			if (j == 0)
			{
				activity.showToast(jsonInfo.getString("errormsg"));
			}
			if (j == 1)
			{
				JSONArray myTestsArr = jsonInfo.getJSONArray("mytests");				
				if (myTestsArr.length() == 0) 
				  {
					activity.myRecordLayout.setVisibility(View.GONE); 
				  } 
				else
				  {
					 activity.myRecordLayout.setVisibility(View.VISIBLE);
					 // A single LayoutParams instance is passed for every entry rather than one
					 // per item.
					 RelativeLayout.LayoutParams myRecordLayoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
							for (int n = 0; n < myTestsArr.length(); n++) 
							   {
								JSONObject myTestsObj = myTestsArr.getJSONObject(n);
								activity.addMyRecordItem(myRecordLayoutParams, myTestsObj);
							}
						}
				}
		}
        catch (JSONException jsonexception)
		{ 
		    jsonexception.printStackTrace(); 
		}
		// Runs after success and after a JSONException, so the indicator is also cleared when
		// parsing fails part-way through the list.
		activity.dismissLoading();
	}
}
