/*
 * Opens the answer-record screen for a tapped shared-record row. Playback is stopped first. Then
 * the row's recordid is saved on the activity as playingRecordId and passed as the recordid extra.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class ShareRecordItemClickListener implements View.OnClickListener{
	ShareRecordResponseHandler responseHandler;
	
	ShareRecordItemClickListener(ShareRecordResponseHandler responseHandler){
		this.responseHandler = responseHandler;
	}
	
	public void onClick(View v) {
		responseHandler.shareRecordActivity.stopPlaying();
		JSONObject object = (JSONObject) v.getTag();
		try {
			// If the tag lacks recordid, the exception is only logged and the intent carries
			// whatever playingRecordId held before.
			responseHandler.shareRecordActivity.playingRecordId=object.getString("recordid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Intent intent = new Intent(responseHandler.shareRecordActivity.getApplication(),RecordofAnswerActivity.class);
		intent.putExtra("recordid", responseHandler.shareRecordActivity.playingRecordId);
		responseHandler.shareRecordActivity.startActivity(intent);
	}
}
