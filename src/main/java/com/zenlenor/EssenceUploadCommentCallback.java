/*
 * Handles the reply to posting a comment from DetailsEssenceActivity. On ret 1 it clears the typed
 * text, the attached pictures and the recording, and reloads showUrl so the new comment appears.
 * On ret 0 it shows the server's errormsg. The loading indicator is dismissed on every path,
 * including network failure and replies that fail to parse.
 */
package com.zenlenor;

import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

 class EssenceUploadCommentCallback extends RequestCallBack {
     final DetailsEssenceActivity activity;

     EssenceUploadCommentCallback(DetailsEssenceActivity activity) {
         this.activity = activity;
     }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        activity.dismissLoading();

    }

    @Override
    public void onSuccess(ResponseInfo response) {

        // response.result is cast to String, so the request must have been made for a text body.
        Log.i("content", (String) response.result);
        try {
            JSONObject jObject = new JSONObject((String) response.result);
            int ret = jObject.getInt("ret");
            JSONObject retinfo = jObject.getJSONObject("retinfo");

            if (ret == 0) {
                String str = retinfo.getString("errormsg");
                activity.showToast(str);
                activity.dismissLoading();
            }
            if (ret == 1) {
                activity.hideKeyboard(activity.willCommentLayout);
                activity.showToast("发表点评成功");
                activity.commentEdit.setText("");
                activity.willCommentLayout.setVisibility(View.GONE);
                // Reloading showUrl makes EssenceWebViewClient.onPageFinished run again once the
                // page is loaded.
                activity.webView.loadUrl(activity.showUrl);
                activity.audioFile = null;
                // removeAll with the list itself as argument empties it, dropping every picture
                // URL and file attached to this comment.
                activity.picUrls.removeAll(activity.picUrls);
                activity.picFiles.removeAll(activity.picFiles);
                // The record controls return to their starting state: the play and switch icons
                // are hidden, the record and stop icons are enabled, and the stop icon is shown
                // gray. hasRecording is set to false, so the next comment starts without audio.
                activity.recordPlayIcon.setVisibility(View.GONE);
                activity.recordIcon.setVisibility(View.VISIBLE);
                activity.recordIcon.setEnabled(true);
                activity.recordOkIcon.setEnabled(true);
                activity.switchToRecordIcon.setVisibility(View.GONE);
                activity.switchToPlayIcon.setVisibility(View.GONE);
                activity.recordOkIcon.setVisibility(View.VISIBLE);
                activity.recordOkIcon.setImageResource(R.drawable.comment_stop_gray2x);
                activity.hasRecording = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.dismissLoading();
    }
}
