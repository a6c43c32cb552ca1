/*
 * Fetches the profile of the user being thanked. It fills the activity's face image, user id,
 * comment count and good-comment count views. ret 0 shows the server's error message, and a failed
 * request shows a request-failed toast.
 */
package com.zenlenor;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lidroid.xutils.BitmapUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ThankBuddyInfoCallback extends AsyncHttpResponseHandler {
    final ThankBuddyActivity this$0;

    ThankBuddyInfoCallback(ThankBuddyActivity thankBuddyActivity) {
        this.this$0 = thankBuddyActivity;
    }

    public void onFailure(Throwable th) {
        this.this$0.dismissLoading();
        this.this$0.showToast("网络请求失败");
    }

    public void onFinish() {
        super.onFinish();
    }

    public void onSuccess(String response) {
        Log.i("giveYBbefore", response);
        try {
            JSONObject jSONObject = new JSONObject(response);
            int ret = jSONObject.getInt("ret");
            JSONObject retinfo = jSONObject.getJSONObject("retinfo");
            if (ret == 0) {
                this.this$0.showToast(retinfo.getString("errormsg"));
            }
            if (ret == 1) {
                JSONObject userInfo = retinfo.getJSONObject("begived_userinfo");
                String faceUrl = userInfo.getString("face");
                // A BitmapUtils is built for each response from the application context and
                // displays the face URL in faceView.
                new BitmapUtils(this.this$0.getApplication()).display(this.this$0.faceView, faceUrl);
                this.this$0.nameView.setText(userInfo.getString("userid"));
                // The counts are shown as received strings after fixed labels; commentnum "12"
                // gives "点评数:12".
                this.this$0.commentNumView.setText("点评数:" + userInfo.getString("commentnum"));
                this.this$0.greatCommentNumView.setText("优秀点评数:" + userInfo.getString("goodcmtnum"));
            }
            // This sits inside the try, so it runs only when every lookup above succeeds; a
            // JSONException skips it.
            this.this$0.dismissLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
