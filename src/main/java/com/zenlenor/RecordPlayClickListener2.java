/*
 * Handles taps on a tested recording's play icon. It first stops any running playback, then either
 * clears the remembered record id or remembers the new one. When remembering a new id, it switches
 * rightIcon to the tapped row's icon and sends a listenrecord request, whose reply
 * RecordPlayHandler turns into playback. tabLabel holds the last requested record id, and
 * requestType and rightIcon are shared activity state read by later callbacks.
 */
package com.zenlenor;

import android.view.View;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

class RecordPlayClickListener2
    implements android.view.View.OnClickListener
{

    final MyTestedActivity activity;

    RecordPlayClickListener2(MyTestedActivity myTestedActivity)
    {
        super();
        activity = myTestedActivity;
    }

    public void onClick(View view)
    {
        if(activity.mediaPlayer != null && activity.mediaPlayer.isPlaying())
        {
            activity.mediaPlayer.stop();
            activity.mediaPlayer = null;
            activity.rightIcon.setImageResource(R.drawable.playing2x);
        }
        String recordId = null;
        JSONObject tag = (JSONObject)view.getTag();
        try {
            // If "recordid" is missing, recordId stays null.
            recordId = tag.getString("recordid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(activity.tabLabel != null && activity.tabLabel == recordId)
        {
            activity.tabLabel = null;
            return;
        } else
        {
            activity.tabLabel = recordId;
            // rightIcon is looked up inside the clicked view, so later icon updates from
            // RecordPlayHandler and its completion listener target this row.
            activity.rightIcon = (ImageView)view.findViewById(R.id.mytest_play);
            activity.rightIcon.setImageResource(R.drawable.stop2x);
            activity.requestType = "listenrecord";
            com.loopj.android.http.RequestParams requestparams = activity.createParams(activity.requestType);
            requestparams.put("recordid", activity.tabLabel);
            com.zenlenor.tools.DeviceInfoLogger.reportDeviceInfo(requestparams, new RecordPlayHandler(this));
            return;
        }
    }


}
