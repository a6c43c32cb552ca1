/*
 * Toggles playback of a favourite record's audio from a row's play button, using state shared on
 * MyCollectionActivity (isPlaying, pendingId, playButton, requestAction). A click while isPlaying
 * is true does nothing. Otherwise it logs an analytics event, stops current playback and reads the
 * record id from the row's JSONObject tag. It then either asks the server for the audio through
 * DeviceInfoLogger with a PlayResponseCallback, or clears the pending id and the busy flag.
 */
package com.zenlenor;

import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenlenor.tools.DeviceInfoLogger;

class FavoriteClickListener implements View.OnClickListener {

	final MyCollectionActivity activity;
	
	FavoriteClickListener(MyCollectionActivity myCollectionActivity) {
		activity = myCollectionActivity;

	}

	public void onClick(View view) {
		// isPlaying keeps a second request from starting while one is in flight;
		// PlayResponseCallback clears it on failure and when the request finishes.
		if(!activity.isPlaying){
		activity.dismissLoading();
		activity.isPlaying = true;
		Map map = new HashMap();
		// The event carries the id that was pending before this click, because pendingId is only
		// replaced further down.
		map.put("recordid", activity.pendingId);
		MobclickAgent.onEvent(activity, "play_record",map);
		activity.stopPlayback();
		// The row view's tag must hold the record's JSONObject; if it has no "recordid", recordId
		// stays null.
		JSONObject record = (JSONObject)view.getTag();
		String recordId = null;
		try {
			String id = record.getString("recordid");
			recordId = id;
		}catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
		if ((activity.pendingId == null) || (activity.pendingId != recordId)){
			activity.resetPlayer();
			activity.pendingId = recordId;
			// The button is kept on the activity so the response and completion callbacks can swap
			// its icon later.
			activity.playButton = ((ImageView)view.findViewById(R.id.recommend_play));
			activity.playButton.setImageResource(R.drawable.stop2x);
			activity.requestAction = "listenrecord";
			com.loopj.android.http.RequestParams params = activity.createParams(activity.requestAction);
			params.put("recordid", activity.pendingId);
			DeviceInfoLogger.reportDeviceInfo(params,new PlayResponseCallback(this));			
		}
		else{
			activity.pendingId = null;
			activity.isPlaying = false;
		}		
	}
  }

}
