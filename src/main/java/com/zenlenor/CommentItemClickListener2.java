/*
 * Opens the detail screen for a tapped comment row, using the comment JSON that
 * UserCommentsResponseHandler stored as the row's tag. A typeid of 0 sends recordid to
 * RecordofAnswerActivity, a typeid of 1 sends link to WritingActivity, and any other value starts
 * nothing.
 */
package com.zenlenor;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class CommentItemClickListener2 implements View.OnClickListener{

	private final UserCommentsResponseHandler handler;

	CommentItemClickListener2(UserCommentsResponseHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		JSONObject commentObject = (JSONObject) v.getTag();
		try {
			String typeId = commentObject.getString("typeid");
			if(Integer.parseInt(typeId) == 0){
				// The record id is also kept in the activity's remarkText before it is passed as
				// the extra.
				handler.activity.remarkText = commentObject.getString("recordid");
				intent.setClass(handler.activity.getApplication(), RecordofAnswerActivity.class);
				intent.putExtra("recordid", handler.activity.remarkText);
				handler.activity.startActivity(intent);
			} 
			if(Integer.parseInt(typeId) == 1){
				String link = commentObject.getString("link");
				intent.putExtra("linkurl", link);
				Log.i("link", link);
				intent.setClass(handler.activity.getApplication(), WritingActivity.class);
				intent.putExtra("linkurl", link);
				handler.activity.startActivity(intent);
			}
		} catch (JSONException e) {
			// A tag missing typeid, recordid or link ends here and no screen is opened.
			e.printStackTrace();
		}

	}

}
