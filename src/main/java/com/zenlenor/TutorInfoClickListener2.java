/*
 * Opens TutorinfoActivity for the tutor whose JSON is attached as the tapped view's tag, after
 * stopping any RecommendActivity playback and restoring its play icon. The tag's "mid" value is
 * sent as the extra "showmid".
 */
package com.zenlenor;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class TutorInfoClickListener2 implements android.view.View.OnClickListener {
        final RecommendActivity activity;
        
        TutorInfoClickListener2(RecommendActivity activity1) {
            activity = activity1;
        }

		@Override
		public void onClick(View view) 
		{
			if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.stop();
                // Clearing the field is what RecommendPlayClickListener and the other listeners
                // test to see that nothing is playing.
                activity.mediaPlayer = null;
                activity.playButton.setImageResource(R.drawable.playing2x);
            }
			JSONObject jsonobject = (JSONObject)view.getTag();
			Log.i("object", jsonobject.toString());
			try
			{
				// If the tag lacks mid, getString throws, the trace is printed and no screen
				// opens.
				String mid = jsonobject.getString("mid");
				Intent intent = new Intent(activity, TutorinfoActivity.class);
                intent.putExtra("showmid", mid);
                activity.startActivity(intent);
			}catch(JSONException jsonexception)
			{
                jsonexception.printStackTrace();
			}
		}
}
