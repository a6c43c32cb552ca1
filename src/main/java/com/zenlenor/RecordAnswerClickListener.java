/*
 * Opens RecordofAnswerActivity for a recording listed on RecommendActivity, after stopping any
 * playback and restoring the play icon. The tapped view's tag must hold a JSONObject with a
 * "recordid" value, which is passed on under the same extra name. If recordid is missing,
 * getString throws, the trace is printed and no screen opens.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class RecordAnswerClickListener implements android.view.View.OnClickListener {
        final RecommendActivity activity;
        
        RecordAnswerClickListener(RecommendActivity activity1) {
            activity = activity1;
        }

		@Override
		public void onClick(View view) 
		{
			// Stopping first keeps audio from carrying on behind the next screen. Nulling
			// mediaPlayer marks it as idle for the other listeners that test it.
			if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.stop();
                activity.mediaPlayer = null;
                activity.playButton.setImageResource(R.drawable.playing2x);
            }
			JSONObject jsonobject = (JSONObject)view.getTag();
			try
			{
				String recordId = jsonobject.getString("recordid");
				Intent intent = new Intent(activity, RecordofAnswerActivity.class);
                intent.putExtra("recordid", recordId);
                activity.startActivity(intent);
			}catch(JSONException jsonexception)
			{
                jsonexception.printStackTrace();
			}
		}
}
