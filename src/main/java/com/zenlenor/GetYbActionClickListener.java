/*
 * Routes a tap on a task entry by the action string in its tagged JSON object. Most actions open
 * another screen, mhere asks the activity to load its data, and an unknown action does nothing.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class GetYbActionClickListener implements View.OnClickListener{
	final GetYbActivity activity;
	
	GetYbActionClickListener(GetYbActivity getybActivity){
		activity = getybActivity;
	}
	public void onClick(View v) {
		Intent i = new Intent();
		JSONObject jsonObject = (JSONObject)v.getTag();
		
		try {
			String action = jsonObject.getString("action");
			
			if (action.equals("changemobile"))
			{
				i.setClass(activity, ModifyPhoneNum.class);
				activity.startActivity(i);
			}
			else 
			if (action.equals("changeemail"))
			{			

				i.setClass(activity, UserinfoActivity.class);
				i.putExtra("where", true);
				activity.startActivity(i);
			}
			else if (action.equals("mhere"))
			{
				activity.loadMhere();
			}
			else if (action.equals("sendcomment"))
			{			

				i.setClass(activity, MyListenActivity.class);
				activity.startActivity(i);
			}
			else if (action.equals("gotodiscuss"))
			{			
				// gotodiscuss needs an id field, which is passed on as faqcid; without it a
				// JSONException is logged and nothing opens.
				String faqcid = jsonObject.getString("id");
				i.setClass(activity, HappyTeamsActivity.class);
				i.putExtra("faqcid", faqcid);
				activity.startActivity(i);
			}
			else if (action.equals("publicrecord"))
			{			
				i.setClass(activity, MyTestedActivity.class);
				activity.startActivity(i);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		

	}
}
