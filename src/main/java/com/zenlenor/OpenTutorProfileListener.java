/*
 * Click handler for homework rows that reads the record JSON stored as the clicked view's tag,
 * takes the user's mid, and opens the tutor info screen with it as the showmid extra.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class OpenTutorProfileListener implements View.OnClickListener
{
	final YesterdayHomeworkActivity	activity;
	
	OpenTutorProfileListener(YesterdayHomeworkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		// The tag must be a JSONObject. If the user or mid key is missing, the exception is only
		// printed and no screen opens.
		JSONObject recordInfo = (JSONObject) v.getTag();
		try 
		{
			JSONObject tutorinfo = recordInfo.getJSONObject("user");
			String tutorId = tutorinfo.getString("mid");
			Intent webViewIntent = new Intent(activity, TutorinfoActivity.class);
			webViewIntent.putExtra("showmid", tutorId);
        	activity.startActivity(webViewIntent);
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
