/*
 * Click handler for a service row: it starts DetailsTutorActivity for the record in the row's JSON
 * tag and passes the screen's student flag with it.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务条目：打开这条 tutor 服务的详情（DetailsTutorActivity，showmid 为服务记录 id）。
 */
class TutorRecordClickListener implements View.OnClickListener {
	final MyTutorActivity activity;

	TutorRecordClickListener(MyTutorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		JSONObject item = (JSONObject) v.getTag();
		try {
			Intent intent = new Intent(activity, DetailsTutorActivity.class);
			intent.putExtra("showmid", item.getString("tutor_record_id"));
			// The details screen gets the same isStudent value the list was loaded with. If
			// tutor_record_id is missing, the start is skipped and the error is only logged.
			intent.putExtra("isStudent", activity.isStudent);
			activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
