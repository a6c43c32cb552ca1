/*
 * Opens DetailsEssenceActivity for a tapped item, reading its link, topic id, content and author
 * face URL from the JSONObject the view carries as its tag and passing them on as intent extras.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class EssenceClickListener implements View.OnClickListener{
	final HappyTeamsActivity activity;
	
	EssenceClickListener(HappyTeamsActivity happyTeamsActivity){
		activity = happyTeamsActivity;
	}
	public void onClick(View v) {
		// The view must be tagged with a JSONObject; if any of the four fields is missing, the
		// exception is logged and no screen opens.
		JSONObject jsonObject = (JSONObject)v.getTag();
		
		try {
			String url = jsonObject.getString("link");
			String topicid = jsonObject.getString("topicid");
			String content = jsonObject.getString("content");
			String imageUrl = jsonObject.getJSONObject("author").getString("face");
			Intent intent = new Intent(activity,DetailsEssenceActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("topicid", topicid);
			intent.putExtra("content", content);
			intent.putExtra("imageUrl", imageUrl);
			activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}
}
