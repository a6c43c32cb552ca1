/*
 * Toggles playback of a note's recording: a click stops any playing audio, then either clears the
 * selection for the same record or requests the clicked record's audio. The activity's
 * mediaPlayer, decorIcon and extraValue hold the current player, icon and selected record across
 * clicks.
 */
package com.zenlenor;

import android.view.View;
import android.widget.ImageView;

import com.zenlenor.tools.DeviceInfoLogger;

import org.json.JSONException;
import org.json.JSONObject;

class NotePlayClickListener implements android.view.View.OnClickListener {
    final MyNotesActivity activity;

    NotePlayClickListener(MyNotesActivity mynotesactivity) {
        super();
        activity = mynotesactivity;
    }

    public void onClick(View view) {
        // A playing player is stopped, released and dropped, and the previous row's icon goes back
        // to the play image.
        if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.stop();
            activity.mediaPlayer.release();
            activity.mediaPlayer = null;
            activity.decorIcon.setImageResource(R.drawable.playing2x);
        }
        JSONObject jsonobject = (JSONObject) view.getTag();
        // Stays null if the tag lacks recordid.
        String recordId = null;
        try {
            recordId = jsonobject.getString("recordid");
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        // clicking the record that is already selected only clears the selection
        if (activity.extraValue != null && activity.extraValue == recordId) {
            activity.extraValue = null;
        } else {
            activity.showLoading();
            activity.extraValue = recordId;
            // This row's icon becomes decorIcon so the next click can reset it.
            activity.decorIcon = (ImageView) view.findViewById(R.id.mytest_play);
            activity.decorIcon.setImageResource(R.drawable.stop2x);
            activity.requestName = "listenrecord";
            com.loopj.android.http.RequestParams params = activity.createParams(activity.requestName);
            params.put("recordid", activity.extraValue);
            // The listenrecord request's reply goes to Mp3ResponseHandler.
            DeviceInfoLogger.reportDeviceInfo(params, new Mp3ResponseHandler(this));
        }
    }
}
