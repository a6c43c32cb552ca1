/*
 * Loads a teacher's review into TeacherCommentActivity. On ret 1 it stores the review's audio guid
 * on the activity, shows the recording layout only when that guid is non-empty, and puts the
 * review comment into contentText. On ret 0 it toasts the server's errormsg. The loading indicator
 * is hidden after a failed request and after any reply.
 */
package com.zenlenor;

import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class CommentReviewInfoHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final TeacherCommentActivity activity;
    CommentReviewInfoHandler(TeacherCommentActivity activity){
        this.activity=activity;
    }
    @Override
    public void onFailure(Throwable error) {
        activity.dismissLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        
    }

    @Override
    public void onSuccess(String content) {
        Log.i("recordreviewinfo", content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            int ret = jsonObject.getInt("ret");
            JSONObject jsonObjectInfo = jsonObject.getJSONObject("retinfo");
            switch (ret) {
            case 0:
                activity.showToast(jsonObjectInfo.getString("errormsg"));
                break;
            case 1:
                JSONObject reviewInfo = jsonObjectInfo.getJSONObject("reviewinfo");
                
                // An empty audioguid counts as no recording and hides recordLayout, and any other
                // value shows it.
                activity.audioGuid = reviewInfo.getString("audioguid");
                
                if(activity.audioGuid.length()==0){
                    activity.recordLayout.setVisibility(View.GONE);
                }else{
                    activity.recordLayout.setVisibility(View.VISIBLE);
                }
                
                // If reviewcmt or comment is missing, the catch below leaves contentText
                // unchanged, but the audioGuid and visibility set above remain.
                JSONObject reviewcmt = reviewInfo.getJSONObject("reviewcmt");
                String comment = reviewcmt.getString("comment");

                activity.contentText.setText(comment);
                
                break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }     
        // 清理loading
        activity.dismissLoading();
    }
}
