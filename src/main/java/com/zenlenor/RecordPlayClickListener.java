/*
 * Handles a tap on a recorded answer's play control. While activity.busy is set, taps are ignored.
 * Otherwise it stops the listening mp3Player and any record player that is playing. It then either
 * clears recordId or stores the tag's recordid, points listeningIcon at the tapped view's
 * mytest_play image, and sends a listenrecord request whose reply RecordPlayCallback handles.
 */
package com.zenlenor;

import android.view.View;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenlenor.tools.DeviceInfoLogger;

class RecordPlayClickListener implements View.OnClickListener {

	final DoQuestionActivity activity;
	
	RecordPlayClickListener(DoQuestionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.busy){
			return;
		}
		
		activity.resetPlayback();
		
		//stop listening
		if(activity.mp3Player != null && activity.mp3Player.isPlaying()) {
			// Stopping mp3Player also cancels listeningTimer and resets the seek bar and time text
			// to zero, so the listening controls show an idle state.
			activity.listeningTimer.cancel();
			activity.mp3Player.stop();
			activity.mp3Player = null;
			activity.listeningSeekBar.setProgress(0);
			activity.listeningTimeText.setText("00:00");
			activity.listeningPlayButton.setImageResource(R.drawable.listening_play2x);
		}
		
		//stop
		if(activity.listeningPlayer != null && activity.listeningPlayer.isPlaying()) {
			// The record player is stopped and set to null here, so the callback for the new
			// request finds it null and starts a fresh one.
			activity.listeningPlayer.stop();
			activity.listeningPlayer = null;
			activity.listeningIcon.setImageResource(R.drawable.playing2x);
		}
		
		JSONObject item = (JSONObject)v.getTag();
		String recordId;
		
		try{
			recordId = item.getString("recordid");
		}
		catch(JSONException e){
			e.printStackTrace();
			// A tag without recordid leaves recordId null.
			recordId = null;
		}

		if(activity.recordId != null && activity.recordId == recordId){
			activity.recordId = null;
			activity.busy = false;
		}
		else{
			activity.resetPlayback();
			activity.clearPlayState();
			
			activity.recordId = recordId;
			// listeningIcon is looked up inside the tapped view, so the callback and completion
			// listener update this row's icon.
			activity.listeningIcon = (ImageView) v.findViewById(R.id.mytest_play);
			activity.listeningIcon.setImageResource(R.drawable.stop2x);
			
			activity.action = "listenrecord";
			com.loopj.android.http.RequestParams params = activity.createParams(activity.action);
			params.put("recordid", activity.recordId);
			// The params and a RecordPlayCallback are handed to DeviceInfoLogger.reportDeviceInfo;
			// the callback plays mp3url from the reply.
			DeviceInfoLogger.reportDeviceInfo(params, new RecordPlayCallback(this));
		}
	}
}
