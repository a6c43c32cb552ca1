/*
 * Handles the listenrecord reply. On ret 1 it stores the mp3url in the activity's tabKey and
 * toggles playback through the shared mediaPlayer field: it starts an asynchronously prepared
 * player when none exists and releases the current one otherwise. rightIcon, set by
 * RecordPlayClickListener2, shows stop while playing and play otherwise. A
 * RecordPlayCompletionListener is attached to any player left in place, so normal completion
 * returns to the idle state. A failed request is ignored in onFailure.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler for record play response
 */
class RecordPlayHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final RecordPlayClickListener2 handler;

    RecordPlayHandler(RecordPlayClickListener2 recordPlayClickListener2) {
        super();
        handler = recordPlayClickListener2;
    }

    public void onFailure(Throwable throwable) {
    }

    public void onFinish() {
        super.onFinish();
    }

    public void onSuccess(String response) {
        try {
            JSONObject jsonobject = new JSONObject(response);
            int i = jsonobject.getInt("ret");
            if (i == 0)
                Log.i("\u6570\u636e\u83b7\u53d6\u9519\u8bef", jsonobject.getJSONObject("retinfo").getString("errormsg"));
            if (i == 1) {
                JSONObject retinfo = jsonobject.getJSONObject("retinfo");
                handler.activity.tabKey = retinfo.getString("mp3url");
                Log.i("mp3url", handler.activity.tabKey);
                if (handler.activity.mediaPlayer == null) {
                    handler.activity.rightIcon.setImageResource(R.drawable.stop2x);
                    handler.activity.mediaPlayer = new MediaPlayer();
                    handler.activity.mediaPlayer.reset();
                    handler.activity.mediaPlayer.setDataSource(handler.activity.tabKey);
                    // prepareAsync() returns at once; start() runs when the player is prepared.
                    handler.activity.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer mp) {
                            // Only the player still held by the activity is started, so a player
                            // replaced before its preparation finished stays silent.
                            if (mp == handler.activity.mediaPlayer)
                                mp.start();
                        }
                    });
                    handler.activity.mediaPlayer.prepareAsync();
                } else {
                    // A reply arriving while a player exists ends playback: the player is released
                    // and the field cleared, and a fixed toast is shown.
                    handler.activity.showToast("停止播放");
                    handler.activity.rightIcon.setImageResource(R.drawable.playing2x);
                    handler.activity.mediaPlayer.release();
                    handler.activity.mediaPlayer = null;
                }
                if (handler.activity.mediaPlayer == null)
                    handler.activity.rightIcon.setImageResource(R.drawable.playing2x);
                // Attached after the branch, so it applies only to the newly created player.
                if (handler.activity.mediaPlayer != null)
                    handler.activity.mediaPlayer.setOnCompletionListener(new RecordPlayCompletionListener(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        } catch (IllegalArgumentException illegalargumentexception) {
            illegalargumentexception.printStackTrace();
            return;
        } catch (SecurityException securityexception) {
            securityexception.printStackTrace();
            return;
        } catch (IllegalStateException illegalstateexception) {
            illegalstateexception.printStackTrace();
            return;
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            if (handler.activity.mediaPlayer != null) {
                handler.activity.mediaPlayer.release();
                handler.activity.mediaPlayer = null;
            }
            handler.activity.rightIcon.setImageResource(R.drawable.playing2x);
        }
    }
}
