/*
 * Toggles playback of a tutor's recording. Each click logs a "play_record" analytics event and
 * stops current playback. Clicking the record already held in remarkText just clears it, while any
 * other record becomes remarkText and its audio is requested with the "listenrecord" action,
 * answered by TutorPlayResponseHandler.
 */
package com.zenlenor;

import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.zenlenor.tools.DeviceInfoLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class TutorPlayClickListener implements android.view.View.OnClickListener {
    TutorPlayClickListener(TutorinfoActivity tutorinfoactivity) {
        activity = tutorinfoactivity;
    }

    public void onClick(View view) {
        Map<String, String> map = new HashMap<String, String>();  
        // remarkText is read before it changes, so the event carries the previously selected
        // record.
        map.put("recordid",activity.remarkText);  
          
        MobclickAgent.onEvent(activity, "play_record",map); 
        activity.stopPlaying();
        JSONObject jsonobject = (JSONObject)view.getTag();
        String recordId = null;
        try {
            recordId = jsonobject.getString("recordid");
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        if (activity.remarkText != null && activity.remarkText.equals(recordId)) {
            activity.remarkText = null;
        } else {
            activity.showLoading();
            activity.remarkText = recordId;
            // The tapped row's icon is kept on the activity so the response and completion
            // handlers can reset it.
            activity.playIcon = (ImageView)view.findViewById(R.id.recommend_play);
            activity.playIcon.setImageResource(R.drawable.stop2x);
            // apiAction must be set before createParams, which receives it.
            activity.apiAction = "listenrecord";
            com.loopj.android.http.RequestParams requestparams = activity.createParams(activity.apiAction);
            requestparams.put("recordid", activity.remarkText);
            // The response handler gets this listener and reaches the activity through its
            // activity field.
            DeviceInfoLogger.reportDeviceInfo(requestparams, new TutorPlayResponseHandler(this));
        }
    }

    final TutorinfoActivity activity;
}
