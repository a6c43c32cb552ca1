/*
 * Opens RecordofAnswerActivity for the tapped record. It stops all audio, reads recordid from the
 * view's JSON tag, passes it as the recordid extra, and starts the screen for a result with
 * request code 1.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class RecordOpenClickListener implements View.OnClickListener {

	final DoQuestionActivity activity;
	
	RecordOpenClickListener(DoQuestionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.stopAllAudio();
		
		JSONObject item = (JSONObject) v.getTag();
		String recordId = null;
		
		try {
			// If the tag lacks recordid, the exception is logged and no screen opens.
			recordId = item.getString("recordid");
			
			Intent intent = new Intent(activity, RecordofAnswerActivity.class);
	    	intent.putExtra("recordid", recordId);
			activity.startActivityForResult(intent,1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
