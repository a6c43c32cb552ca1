/*
 * Handles the reply to a request for a recording's mp3 address on GuessFragment. On ret 1 it sets
 * isPlaying, stores the URL in pendingRecordId and plays it on currentPlayButton through
 * VoicePlayer. On ret 0, an errorcode of "88888" gets a confirm dialog and a reset play icon, and
 * any other code gets a toast. loaded is cleared when the request finishes or fails.
 */
package com.zenlenor.fragment;

import android.util.Log;

import com.zenlenor.R;
import com.zenlenor.VoicePlayer;

import org.json.JSONObject;

/// 返回录音mp3地址后，进行播放
class ListenRecordCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final GuessFragment fragment;

    ListenRecordCallback(GuessFragment guessFragment) {
        fragment = guessFragment;
    }

    @Override
    public void onFailure(Throwable t) {
        fragment.showToast("网络错误,请稍后重试");
        fragment.dismissLoadingDialog();
        // A failure clears loaded and puts the playing2x image back on the button that started the
        // request.
        fragment.loaded = false;
        fragment.currentPlayButton.setImageResource(R.drawable.playing2x);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Clears loaded whatever the outcome of the request.
        fragment.loaded = false;
    }

    @Override
    public void onSuccess(String content) {
        Log.i("listenrecord", content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            int ret = jsonObject.getInt("ret");
            JSONObject retObject = jsonObject.getJSONObject("retinfo");
            if (ret == 0) {
                fragment.dismissLoadingDialog();
                String errorMsg = retObject.getString("errormsg");
                // Only this exact errorcode string shows a confirm dialog; every other code shows
                // errormsg as a toast and leaves the button image unchanged.
                if (retObject.getString("errorcode").equals("88888")) {
                    fragment.showConfirmDialog(errorMsg);
                    fragment.currentPlayButton.setImageResource(R.drawable.playing2x);
                } else {
                    fragment.showToast(retObject.getString("errormsg"));
                }
            }
            if (ret == 1) {
                fragment.isPlaying = true;
                fragment.pendingRecordId = retObject.getString("mp3url");
                fragment.dismissLoadingDialog();
                // The dialog is dismissed before playback starts. The URL is passed as given by
                // the server.
                VoicePlayer.playVoice(fragment.currentPlayButton, fragment.pendingRecordId);
            }

        } catch (Exception e) {
            // Any exception, whether from parsing or from playback, is only printed. If it happens
            // before a dismissal call, the loading dialog stays up.
            e.printStackTrace();
        }

    }
}
