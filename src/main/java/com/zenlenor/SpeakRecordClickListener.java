/*
 * Opens the detail of a spoken-practice row built by UserInfoResponseHandler2: stops any playback
 * in the activity, reads recordid from the row's JSON tag into remarkText, and passes it to
 * RecordofAnswerActivity.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class SpeakRecordClickListener implements View.OnClickListener {

	private final UserInfoResponseHandler2 handler;

	SpeakRecordClickListener(UserInfoResponseHandler2 handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		handler.activity.stopPlaying();
		JSONObject itemData = (JSONObject) v.getTag();
		try {
			handler.activity.remarkText = itemData.getString("recordid");
			Intent intent = new Intent(handler.activity, RecordofAnswerActivity.class);
			intent.putExtra("recordid", handler.activity.remarkText);
			handler.activity.startActivity(intent);
		} catch (JSONException e) {
			// A tag without recordid ends here and nothing is opened.
			e.printStackTrace();
		}
	}

}
