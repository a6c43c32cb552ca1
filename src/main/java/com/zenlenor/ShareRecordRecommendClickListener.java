/*
 * Opens the answer-record screen when a row of the standard shared-record layout is tapped.
 * Playback stops, and the row's recordid becomes the activity's playingRecordId and is sent as the
 * recordid extra.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class ShareRecordRecommendClickListener implements View.OnClickListener{
	ShareRecordResponseHandler responseHandler;
	ShareRecordRecommendClickListener(ShareRecordResponseHandler responseHandler){
		this.responseHandler = responseHandler;
	}
	
	public void onClick(View v) {
		responseHandler.shareRecordActivity.stopPlaying();
		JSONObject object = (JSONObject) v.getTag();
		try {
			// A missing recordid is only logged, and the launch then reuses the previous
			// playingRecordId.
			responseHandler.shareRecordActivity.playingRecordId=object.getString("recordid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Intent intent = new Intent(responseHandler.shareRecordActivity.getApplication(),RecordofAnswerActivity.class);
		intent.putExtra("recordid", responseHandler.shareRecordActivity.playingRecordId);
		responseHandler.shareRecordActivity.startActivity(intent);
	}

}
