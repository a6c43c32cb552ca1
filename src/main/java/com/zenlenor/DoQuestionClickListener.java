/*
 * Opens the question screen when a row of the practice record list is tapped.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 练习记录的题目：再做一次这道题（DoQuestionActivity，extra "mapid" 为题目 resid）。
 */
class DoQuestionClickListener implements View.OnClickListener {
	final MyTestedActivity activity;

	DoQuestionClickListener(MyTestedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The row's tag must be the record JSON set when the list was built. If it has no resid,
		// the exception is printed and nothing opens.
		JSONObject tag = (JSONObject) v.getTag();
		try {
			Intent intent = new Intent(activity, DoQuestionActivity.class);
			intent.putExtra("mapid", tag.getString("resid"));
			activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
