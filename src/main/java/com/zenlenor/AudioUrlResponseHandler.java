/*
 * Handles the server reply to the audio URL request. On ret 1 it either creates and starts a
 * MediaPlayer on the returned mp3 URL or toggles pause on the existing one. It then starts a
 * one-second timer that reports playback position to the activity and attaches a completion
 * listener. On ret 0 it shows the server's error message instead. All player and widget state
 * belongs to the activity, which is reached through the click listener that created this handler.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

class AudioUrlResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final AudioPlayClickListener clickListener;
    /**
     * Static, so the field is shared by every handler instance; each successful reply cancels
     * whatever timer the previous reply left running.
     */
    private static Timer progressTimer;

    AudioUrlResponseHandler(AudioPlayClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(final String hotuserstmp){
        Log.i("String audioid",hotuserstmp);
        try{
            JSONObject jsonRes = new JSONObject(hotuserstmp);
            int ret = jsonRes.getInt("ret");
            JSONObject retinfo = jsonRes.getJSONObject("retinfo");
            // Only ret 0 and ret 1 are acted on; any other value is ignored.
            if(ret == 0) {
                clickListener.activity.showToast(retinfo.getString("errormsg"));
            }
            if(ret == 1) {
                String audio = retinfo.getString("mp3url");
                Log.i("url",audio);
                clickListener.activity.dismissLoading();

                if(clickListener.activity.mediaPlayer == null) {
                    clickListener.activity.mediaPlayer = new MediaPlayer();
                    clickListener.activity.mediaPlayer.setDataSource(audio);
                    // prepare() is synchronous and blocks until the URL can be played; if
                    // setDataSource or prepare throws, the catch below is reached with the new
                    // player already stored on the activity but not started.
                    clickListener.activity.mediaPlayer.prepare();
                    clickListener.activity.mediaPlayer.start();
                } else {
                    // When a player already exists, the reply toggles it: a playing player is
                    // paused and shows the play icon, and a paused one resumes and shows the pause
                    // icon.
                    if(clickListener.activity.mediaPlayer.isPlaying()) {
                        clickListener.activity.playButton.setImageResource(R.drawable.listening_play2x);
                        clickListener.activity.mediaPlayer.pause();
                    } else {
                        clickListener.activity.playButton.setImageResource(R.drawable.listening_pause);
                        clickListener.activity.mediaPlayer.start();
                    }
                }

                // Progress is pushed once per second, starting at once, from the Timer's own
                // thread. Each successful reply replaces the previous Timer.
                if (progressTimer != null) {
                    progressTimer.cancel();
                }
                Timer timer = new Timer();
                progressTimer = timer;
                TimerTask task = new ProgressTimerTask2(this);
                timer.schedule(task, 0, 1000);

                if(clickListener.activity.mediaPlayer != null) {
                    // Each reply replaces the completion listener, which resets the activity's
                    // player and widgets when the track ends.
                    clickListener.activity.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener5(this));
                }
            }
        } catch (Exception e) {
            // JSON, I/O and player-state exceptions all end here and are only printed, so the user
            // sees no message.
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored, so the button keeps the pause icon that the click listener set.
     */
    @Override
    public void onFailure(Throwable e) {
    }
}
