/*
 * Click handler for a service row's avatar: it reads the row's JSON tag and starts
 * TutorinfoActivity with tutor_mid as the showmid extra.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务条目的头像：打开 tutor 的个人介绍（TutorinfoActivity）。
 */
class TutorIntroClickListener implements View.OnClickListener {
	final MyTutorActivity activity;

	TutorIntroClickListener(MyTutorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The view's tag must be the row's JSONObject. Without tutor_mid, the JSONException is
		// only logged and nothing opens.
		JSONObject item = (JSONObject) v.getTag();
		try {
			Intent intent = new Intent(activity, TutorinfoActivity.class);
			intent.putExtra("showmid", item.getString("tutor_mid"));
			activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
