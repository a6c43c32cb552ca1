/*
 * Opens TutorinfoActivity for a tapped search result. The row's tag holds the user JSON, and its
 * "mid" is passed as the "showmid" extra. A tag without "mid" logs the JSONException and opens
 * nothing.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class SearchTutorClickListener implements View.OnClickListener {
	final ListenSearchFriednsActivity activity;

	SearchTutorClickListener(ListenSearchFriednsActivity hotuser_activity) {
		activity = hotuser_activity;
	}

	public void onClick(View v) {

		JSONObject item = (JSONObject) v.getTag();
		try {
			String mid = item.getString("mid");
			Intent intent = new Intent(activity,
					TutorinfoActivity.class);
			intent.putExtra("showmid", mid);
			activity.startActivity(intent);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
