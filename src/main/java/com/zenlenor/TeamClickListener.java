/*
 * Opens TeamsActivity for a tapped circle row, taking the team id from the row's JSON tag and
 * passing it as the "teamid" extra.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class TeamClickListener implements View.OnClickListener {
	MoreCircleActivity circleActivity;

	TeamClickListener(MoreCircleActivity circleActivity) {
		this.circleActivity = circleActivity;
	}

	@Override
	public void onClick(View v) {
		JSONObject jo = (JSONObject) v.getTag();
		try {
			// A tag without an id throws JSONException, which is only logged, so the tap does
			// nothing.
			String teamId = jo.getString("id");
			Intent i = new Intent(circleActivity, TeamsActivity.class);
			i.putExtra("teamid", teamId);
			circleActivity.startActivity(i);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
