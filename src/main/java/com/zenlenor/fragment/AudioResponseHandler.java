/*
 * Handles the server reply that carries the audio stream URL, then drives playback and progress
 * reporting. A ret of 1 creates and starts a MediaPlayer, pauses a playing one, or resumes a
 * paused one. A ret of 0 shows the server message, and other values change nothing. After a ret-1
 * reply, a Timer runs ProgressTimerTask every second and a PlaybackCompletionListener resets the
 * row when the clip ends.
 */
package com.zenlenor.fragment;

import android.media.MediaPlayer;
import android.util.Log;

import com.zenlenor.R;

import java.util.Timer;

import org.json.JSONObject;

class AudioResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final AudioPlayClickListener host;
    /**
     * Static, so every handler instance shares it. With the cancel below, at most one progress
     * timer stays alive across taps.
     */
    private static Timer progressTimer;
    public void onFailure(Throwable throwable)
    {
        host.host.dismissLoadingDialog();
        host.host.showToast("网络异常");
    }

    public void onFinish()
    {
        super.onFinish();
    }

    public void onSuccess(String response)
    {
        Log.i("String audioid", response);
        try {
            JSONObject jsonobject = new JSONObject(response);
            int i = jsonobject.getInt("ret");
            JSONObject retinfo = jsonobject.getJSONObject("retinfo");
            if (i == 0) {
                String errorMsg = retinfo.getString("errormsg");
                host.host.showToast(errorMsg);
            }
            if (i == 1) {
                String url = retinfo.getString("mp3url");
                Log.i("url", url);
                host.host.dismissLoadingDialog();
                // prepare() is the blocking call, so start() runs only once the stream is ready. A
                // failure in setDataSource or prepare lands in the catch and skips the timer
                // setup.
                if (host.host.player == null) {
                    host.host.player = new MediaPlayer();
                    host.host.player.setDataSource(url);
                    host.host.player.prepare();
                    host.host.player.start();
                } else if (host.host.player.isPlaying()) {
                    host.host.playButton.setImageResource(R.drawable.listening_play2x);
                    host.host.player.pause();
                } else {
                    host.host.playButton.setImageResource(R.drawable.listening_pause);
                    host.host.player.start();
                }
                // Each success replaces the previous Timer with a new one ticking every 1000 ms from now.
                if (progressTimer != null) {
                    progressTimer.cancel();
                }
                Timer timer = new Timer();
                progressTimer = timer;
                timer.schedule(new ProgressTimerTask(this), 0L, 1000L);
                // The completion listener is set again on each ret-1 reply, on whichever player
                // instance is current.
                if (host.host.player != null) {
                    host.host.player.setOnCompletionListener(new PlaybackCompletionListener(this));
                }

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    AudioResponseHandler(AudioPlayClickListener audioPlayClickListener) {
        super();
        host = audioPlayClickListener;
    }
}
