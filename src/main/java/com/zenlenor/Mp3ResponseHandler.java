/*
 * Processes the server reply to a request for a recording's MP3 address and uses it to start or
 * stop playback. The handler reaches the activity through its owning NotePlayClickListener and
 * shares that activity's mediaPlayer, mp3Url and decorIcon fields; a null mediaPlayer means
 * nothing is playing. On success it either creates, prepares and starts a new player or tears down
 * the existing one. It then attaches CompletionResetListener so that finished playback returns to
 * the idle state.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the MP3 URL response and toggles playback of the returned recording.
 */

class Mp3ResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
    final NotePlayClickListener owner;

    Mp3ResponseHandler(NotePlayClickListener notePlayClickListener)
    {
        super();
        owner = notePlayClickListener;
    }

    public void onFailure(Throwable throwable)
    {
        owner.activity.dismissLoading();
        owner.activity.showToast("网络错误,请稍后重试");
    }

    public void onFinish()
    {
        super.onFinish();
    }

    public void onSuccess(String response)
    {
        try
        {
            JSONObject jsonobject = new JSONObject(response);
            int i = jsonobject.getInt("ret");
            // A ret of 0 only logs the server's errormsg; the loading indicator is not dismissed
            // on this path.
            if(i == 0)
                Log.i("\u6570\u636e\u83b7\u53d6\u9519\u8bef", jsonobject.getJSONObject("retinfo").getString("errormsg"));
            if(i == 1)
            {
                JSONObject retinfo = jsonobject.getJSONObject("retinfo");
                owner.activity.mp3Url = retinfo.getString("mp3url");
                owner.activity.dismissLoading();
                Log.i("mp3url", owner.activity.mp3Url);
                // The same reply toggles: with no player it starts one, otherwise it stops and
                // releases the current one, so a second tap stops playback.
                if(owner.activity.mediaPlayer == null)
                {
                    owner.activity.decorIcon.setImageResource(R.drawable.stop2x);
                    owner.activity.mediaPlayer = new MediaPlayer();
                    owner.activity.mediaPlayer.reset();
                    owner.activity.mediaPlayer.setDataSource(owner.activity.mp3Url);
                    // prepare() is synchronous; its IOException or state errors land in the second
                    // catch below, which releases the half-built player and restores the play
                    // icon.
                    owner.activity.mediaPlayer.prepare();
                    owner.activity.mediaPlayer.start();
                } else
                {
                    owner.activity.decorIcon.setImageResource(R.drawable.playing2x);
                    owner.activity.mediaPlayer.stop();
                    owner.activity.mediaPlayer.release();
                    owner.activity.mediaPlayer = null;
                }
                if(owner.activity.mediaPlayer == null)
                    owner.activity.decorIcon.setImageResource(R.drawable.playing2x);
                if(owner.activity.mediaPlayer != null)
                    owner.activity.mediaPlayer.setOnCompletionListener(new CompletionResetListener(this));
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        catch(IllegalArgumentException | SecurityException | IllegalStateException | IOException exception)
        {
            exception.printStackTrace();
            if(owner.activity.mediaPlayer != null)
            {
                owner.activity.mediaPlayer.release();
                owner.activity.mediaPlayer = null;
            }
            owner.activity.decorIcon.setImageResource(R.drawable.playing2x);
        }
    }
}
