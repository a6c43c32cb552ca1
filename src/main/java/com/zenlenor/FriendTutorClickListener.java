/*
 * Opens the tutor profile for a tapped friend, taking mid from the JSON in the view's tag and
 * passing it as showmid.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import org.json.JSONException;
import org.json.JSONObject;

class FriendTutorClickListener implements OnClickListener {

	final MyFriendsActivity activity;

	FriendTutorClickListener(MyFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		JSONObject onlineCount = (JSONObject) v.getTag();
		try {
			// The app-wide flavor is set before mid is read, so it changes even when a missing mid
			// stops the launch.
			MyApplication.appFlavor = "kouyu";
			String mid = onlineCount.getString("mid");
			Intent intent = new Intent(activity, TutorinfoActivity.class);
			intent.putExtra("showmid", mid);
			activity.startActivity(intent);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
