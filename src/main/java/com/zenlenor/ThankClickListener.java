/*
 * Opens ThankBuddyActivity for the tapped comment with request code 8, passing the commenter's mid
 * as begivedmid and the comment id as cmtid. If the tag lacks any of these keys, the JSONException
 * is logged and nothing opens.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class ThankClickListener implements View.OnClickListener {
	final RecordofAnswerActivity activity;

	ThankClickListener(RecordofAnswerActivity paramRecordofAnswerActivity) {
		this.activity = paramRecordofAnswerActivity;
	}

	public void onClick(View view) {
		JSONObject comment = (JSONObject) view.getTag();
		try {
			JSONObject userInfo = comment.getJSONObject("userinfo");
			String mid = userInfo.getString("mid");
			String commentId = comment.getString("comid");
			Intent intent = new Intent(this.activity, ThankBuddyActivity.class);
			intent.putExtra("begivedmid", mid);
			intent.putExtra("cmtid", commentId);
			this.activity.startActivityForResult(intent, 8);
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
	}
}
