/*
 * Handles the reply to a "listenrecord" request and drives MediaPlayer on the activity, which it
 * reaches through the click listener. With ret 0 the loading indicator closes and the error is
 * shown, as a dialog for errorcode "88888" and as a toast for any other code. With ret 1 the
 * "mp3url" is stored in lastError and the player is started or torn down. Parse errors and the
 * exceptions player setup can throw are caught and only printed.
 */
package com.zenlenor;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class TutorPlayResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    TutorPlayResponseHandler(TutorPlayClickListener tutorplayclicklistener) {
        super();
        clickListener = tutorplayclicklistener;
    }

    /**
     * Failures dismiss loading and show a toast.
     */
    public void onFailure(Throwable throwable) {
        clickListener.activity.dismissLoading();
        clickListener.activity.showToast("网络错误");
    }

    public void onFinish() {
        super.onFinish();
    }

    public void onSuccess(String response) {
		int i;
        JSONObject jsonobject = null;
        try {
            jsonobject = new JSONObject(response);
            i = jsonobject.getInt("ret");
            // retinfo is read strictly before either branch, so a reply without it goes straight
            // to the JSONException catch.
            JSONObject retinfo = jsonobject.getJSONObject("retinfo");
            if (i == 0) {
                clickListener.activity.dismissLoading();
                String errorMsg = retinfo.getString("errormsg");
                if(retinfo.getString("errorcode").equals("88888"))
                {
                    clickListener.activity.showDialog(errorMsg);
                    // The click listener has already switched the icon to the stop image, so this
                    // puts the play image back when the dialog path is taken.
                    clickListener.activity.playIcon.setImageResource(R.drawable.playing2x);
                   
                }
                else{
                    clickListener.activity.showToast(retinfo.getString("errormsg"));
                }
            }
            if (i == 1) {
                // lastError holds the audio URL here and is passed to setDataSource below.
                clickListener.activity.lastError = retinfo.getString("mp3url");
                clickListener.activity.dismissLoading();
                Log.i("mp3url", clickListener.activity.lastError);
                // With no player, a new one is created and started. prepareAsync() prepares in the
                // background and starts once the source is ready. With an existing player, it is
                // stopped and released, so this response acts as a stop.
                if (clickListener.activity.mediaPlayer == null) {
                    clickListener.activity.playIcon.setImageResource(R.drawable.stop2x);
                    clickListener.activity.mediaPlayer = new MediaPlayer();
                    clickListener.activity.mediaPlayer.reset();
                    clickListener.activity.mediaPlayer.setDataSource(clickListener.activity.lastError);
                    clickListener.activity.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                    clickListener.activity.mediaPlayer.prepareAsync();
                } else {
                    clickListener.activity.playIcon.setImageResource(R.drawable.playing2x);
                    clickListener.activity.mediaPlayer.stop();
                    clickListener.activity.mediaPlayer.release();
                    clickListener.activity.mediaPlayer = null;
                }
                // Both branches leave the icon matching the player: a null player shows the play
                // image.
                if (clickListener.activity.mediaPlayer == null) {
                    clickListener.activity.playIcon.setImageResource(R.drawable.playing2x);
                }
                // Only a newly created player gets the completion listener, which releases it and
                // clears mediaPlayer when the track ends, so the next reply creates a fresh one.
                if (clickListener.activity.mediaPlayer != null) {
                    clickListener.activity.mediaPlayer.setOnCompletionListener(new TutorPlaybackCompletionListener(this));
                }
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        } catch (IllegalArgumentException illegalargumentexception) {
            illegalargumentexception.printStackTrace();
        } catch (SecurityException securityexception) {
            securityexception.printStackTrace();
        } catch (IllegalStateException illegalstateexception) {
            illegalstateexception.printStackTrace();
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
    }

    final TutorPlayClickListener clickListener;
}
