/*
 * Handles a tap on a comment's audio control by stopping any current playback and then either
 * ending the same clip or requesting a stream URL for a new one. The tapped view's tag holds the
 * comment JSON, and its audioguid is kept in host.extra so a second tap on the same clip is
 * recognised. The host's playButton, progressSeekBar and durationText are rebound to the tapped
 * row, so AudioResponseHandler, ProgressTimerTask and PlaybackCompletionListener all update that
 * row.
 */
package com.zenlenor.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenlenor.R;
import com.zenlenor.tools.DeviceInfoLogger;

import org.json.JSONException;
import org.json.JSONObject;

class AudioPlayClickListener implements View.OnClickListener {
    final ZankFragment host;

    public void onClick(View view)
    {
        host.stopPlayback();
        // Stopping and nulling the player makes the later success path build a fresh MediaPlayer.
        // The button bound to the previous row gets its play icon back before playButton is
        // rebound.
        if(host.player != null && host.player.isPlaying())
        {
            host.player.stop();
            host.player = null;
            host.playButton.setImageResource(R.drawable.listening_play2x);
        }
        String audioguid = null;
        JSONObject jsonObject = (JSONObject)view.getTag();
        try
        {
            audioguid = jsonObject.getString("audioguid");
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        // A matching guid means the clip just stopped was this one, so clearing extra turns the
        // tap into a stop. A missing audioguid stays null and always takes the else branch.
        if(host.extra != null && host.extra.equals(audioguid))
        {
            host.extra = null;
        } else
        {
            host.dismissLoadingDialog();
            host.showLoadingDialog();
            host.extra = audioguid;
            host.playButton = (ImageView)(view.findViewById(R.id.comment_item_play));
            host.playButton.setImageResource(R.drawable.listening_pause);
            // The seek bar and time text are looked up in the tapped view's parent, which must be
            // a RelativeLayout or the cast throws.
            RelativeLayout relativeLayout = (RelativeLayout)(view.getParent());
            host.progressSeekBar = (SeekBar)(relativeLayout.findViewById(R.id.comment_item_seekbar));
            host.durationText= (TextView)(relativeLayout.findViewById(R.id.comment_item_seekbartime));
            host.category = "globalaudiourl";
            com.loopj.android.http.RequestParams params = host.buildRequest(host.category);
            params.put("audioguid", host.extra);
            DeviceInfoLogger.reportDeviceInfo(params, new AudioResponseHandler(this));
        }
    }

    AudioPlayClickListener(ZankFragment zankFragment) {
        host = zankFragment;
    }
}
