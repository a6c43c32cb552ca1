/*
 * Opens TutorinfoActivity for the member whose mid is stored in the tapped view's JSON tag,
 * passing it as the "showmid" extra.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

// 评审老师
class TutorInfoClickListener implements View.OnClickListener {
	MoreGreateCommendActivity commendActivity;

	TutorInfoClickListener(MoreGreateCommendActivity commendActivity) {
		this.commendActivity = commendActivity;
	}

	@Override
	public void onClick(View v) {
		JSONObject jo = (JSONObject) v.getTag();
		try {
			// If the tag lacks mid, the exception is only logged and no screen opens.
			String mid = jo.getString("mid");
			Intent go2TutorHome = new Intent(commendActivity, TutorinfoActivity.class);
			go2TutorHome.putExtra("showmid", mid);
			commendActivity.startActivity(go2TutorHome);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
	}

}
