/*
 * Opens a detail screen for a tapped item in the dynamics feed, using the JSON object stored as
 * the view's tag. The objectname field picks the target activity. The extra is objectid, or
 * contentlink for writing and discuss. Other names open nothing, and a missing field is caught and
 * only logged.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class DynamicItemClickListener2 implements View.OnClickListener {
	final NewDynamicActivity dynamicActivity;
	/**
	 * One Intent is kept for the listener's lifetime, and each branch resets its target class
	 * before starting it.
	 */
	Intent intent;

	DynamicItemClickListener2(NewDynamicActivity dynamicActivity) {
		this.dynamicActivity = dynamicActivity;
		intent = new Intent();
	}

	public void onClick(View v) {
		JSONObject object = (JSONObject) v.getTag();
		try {
			String objectname = object.getString("objectname");
			String objectid = object.getString("objectid");
			if (objectname.equals("user")) {
				intent.setClass(dynamicActivity, TutorinfoActivity.class);
				intent.putExtra("showmid", objectid);
				dynamicActivity.startActivity(intent);
			}
			if (objectname.equals("record")) {
				intent.setClass(dynamicActivity, RecordofAnswerActivity.class);
				intent.putExtra("recordid", objectid);
				dynamicActivity.startActivity(intent);
			}
			if (objectname.equals("task")) {
				intent.setClass(dynamicActivity, DoQuestionActivity.class);
				intent.putExtra("mapid", objectid);
				dynamicActivity.startActivity(intent);
			}
			// These two types carry a link rather than an id, so contentlink must be present or
			// the JSONException skips the launch.
			if (objectname.equals("writing")||objectname.equals("discuss")) {
				String linkurl = object.getString("contentlink");
				intent.setClass(dynamicActivity, WritingActivity.class);
				intent.putExtra("linkurl", linkurl);
				dynamicActivity.startActivity(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
