/*
 * Starts playback of a tapped answer recording by requesting its audio URL, and
 * PlayRecordResponseHandler finishes the work. playerBusy gates the flow: it is set here and
 * cleared by the response handlers, so taps during a pending request are ignored. sortOrder holds
 * the id of the current recording, and decorIconC holds the play icon that the response handler
 * later updates.
 */
package com.zenlenor;

import android.view.View;
import android.widget.ImageView;

import com.zenlenor.tools.DeviceInfoLogger;

import org.json.JSONException;
import org.json.JSONObject;

class PlayRecordClickListener implements View.OnClickListener {
    final MyListenActivity activity;

    PlayRecordClickListener(MyListenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.playerBusy) {
            // 工作忙，忽略点击
        } else {
            activity.dismissLoading();
            activity.playerBusy = true;
            // Called with the previous recording's id, before sortOrder is replaced.
            VoicePlayer.recordPlayEvent(activity.sortOrder, activity);
            activity.resetState();
            // 获取到录音id
            JSONObject dataValue = (JSONObject) v.getTag();
            String recordId = null;
            try {
                recordId = dataValue.getString("recordid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Tapping the record already held in sortOrder only clears it and frees the player; no
            // request is sent.
            if (activity.sortOrder != null && activity.sortOrder == recordId) {
                activity.sortOrder = null;
                activity.playerBusy = false;
            } else {
                activity.releasePlayback();
                activity.sortOrder = recordId;
                activity.decorIconC = (ImageView) v.findViewById(R.id.recommend_play);
                activity.decorIconC.setImageResource(R.drawable.stop2x);
                // 访问后台，获取到播放地址
                activity.requestName = "listenrecord";
                com.loopj.android.http.RequestParams dataParams = activity.createParams(activity.requestName);
                dataParams.put("recordid", activity.sortOrder);
                // The request carries the "listenrecord" name and the recordid and is sent through
                // DeviceInfoLogger with the response handler.
                DeviceInfoLogger.reportDeviceInfo(dataParams,
                        new PlayRecordResponseHandler(this));
            }
        }
    }
}
