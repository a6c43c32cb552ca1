/*
 * Handles taps on the home rows. With member id "0" it opens LoginActivity; otherwise it reads
 * part from the row's JSON tag and opens Yiou90TopicActivity with that part and the action
 * "yeeaoo90topics".
 */
package com.zenlenor;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class Yiou90ItemClickListener implements View.OnClickListener {
	final Yiou90Activity activity;

	Yiou90ItemClickListener(Yiou90Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.getMemberId().equals("0")) {
			Intent intent = new Intent(this.activity, LoginActivity.class);
			this.activity.startActivity(intent);
		} else {
			// This works only on views whose tag is a JSONObject, as Yiou90HomeHandler sets. A tag
			// without part throws JSONException, which is caught, so no activity is opened.
			JSONObject dataobj = (JSONObject) v.getTag();
			try {
				String part = dataobj.getString("part");
				Intent intent = new Intent(this.activity,
						Yiou90TopicActivity.class);
				Log.i("part", part);
				intent.putExtra("part", part);
				intent.putExtra("action", "yeeaoo90topics");
				this.activity.startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
