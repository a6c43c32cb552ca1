package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens ThankBuddyActivity for the comment stored in the clicked view's JSON tag.
 */
class ThankClickListener implements View.OnClickListener {
	final RecordofAnswerActivity activity;

	ThankClickListener(RecordofAnswerActivity paramRecordofAnswerActivity) {
		this.activity = paramRecordofAnswerActivity;
	}

	public void onClick(View paramView) {
		// The tag must be a comment JSONObject holding userinfo.mid and comid. A missing key is
		// only logged.
		JSONObject localJSONObject1 = (JSONObject) paramView.getTag();
		try {
			JSONObject localJSONObject2 = localJSONObject1.getJSONObject("userinfo");
			String str1 = localJSONObject2.getString("mid");
			String str2 = localJSONObject1.getString("comid");
			Intent localIntent = new Intent(this.activity, ThankBuddyActivity.class);
			localIntent.putExtra("begivedmid", str1);
			localIntent.putExtra("cmtid", str2);
			// Request code 8 identifies this result in onActivityResult.
			this.activity.startActivityForResult(localIntent, 8);
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
	}
}
