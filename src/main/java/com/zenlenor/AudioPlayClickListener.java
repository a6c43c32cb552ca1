/*
 * Handles a tap on a comment's play button by stopping any current playback and then either
 * requesting the tapped item's audio URL or, if the same item is tapped twice in a row, only
 * clearing the remembered id, so the second tap acts as a stop. The audio id comes from the JSON
 * object stored as the view's tag. The remembered id, play button, seek bar and time label are
 * kept on the activity, where AudioUrlResponseHandler, its timer task and the completion listener
 * later read them.
 */
package com.zenlenor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenlenor.tools.DeviceInfoLogger;

import org.json.JSONException;
import org.json.JSONObject;

class AudioPlayClickListener implements View.OnClickListener {
    final MoreGreateCommendActivity activity;

    AudioPlayClickListener(MoreGreateCommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.stopPlayback();

        // A running player is stopped and dropped, and the old button gets the play icon back, so
        // the reply handler will create a fresh player for the new audio.
        if(activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.stop();
            activity.mediaPlayer = null;
            activity.playButton.setImageResource(R.drawable.listening_play2x);
        }

        String audioGuid = null;

        JSONObject json = (JSONObject) view.getTag();

        try {
            // If the key is missing, audioGuid stays null, and the check below still starts a
            // request because null never equals a stored id.
            audioGuid = json.getString("audioguid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A new id, or nothing stored yet, starts a request; the same id again takes the else
        // branch and clears it, so the next tap on that item plays again.
        if(activity.userId == null || !activity.userId.equals(audioGuid)) {
            activity.dismissLoading();
            activity.resetProgressBar();

            activity.userId = audioGuid;
            activity.playButton = (ImageView) view.findViewById(R.id.comment_item_play);
            activity.playButton.setImageResource(R.drawable.listening_pause);

            // The seek bar and time label are siblings of the play button, so they are found
            // through its parent layout.
            RelativeLayout indicator = (RelativeLayout) view.getParent();

            activity.playProgress = (SeekBar) indicator.findViewById(R.id.comment_item_seekbar);
            activity.timeText = (TextView) indicator.findViewById(R.id.comment_item_seekbartime);

            // Set before createParams, which receives it as the request name.
            activity.requestName = "globalaudiourl";

            com.loopj.android.http.RequestParams params = activity.createParams(activity.requestName);
            params.put("audioguid", activity.userId);

            DeviceInfoLogger.reportDeviceInfo(params, new AudioUrlResponseHandler(this));
        } else {
            activity.userId = null;
        }
    }
}
