package com.zenlenor;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lidroid.xutils.BitmapUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the thank-buddy header from the begived_userinfo object when ret is 1. When ret is 0 it
 * shows the server's errormsg.
 */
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

    public void onSuccess(String str) {
        Log.i("giveYBbefore", str);
        try {
            JSONObject jSONObject = new JSONObject(str);
            int ret = jSONObject.getInt("ret");
            JSONObject jSONObject2 = jSONObject.getJSONObject("retinfo");
            if (ret == 0) {
                this.this$0.showToast(jSONObject2.getString("errormsg"));
            }
            if (ret == 1) {
                JSONObject jSONObject3 = jSONObject2.getJSONObject("begived_userinfo");
                String string = jSONObject3.getString("face");
                // A new BitmapUtils is built on every reply and loads face into avatarView.
                new BitmapUtils(this.this$0.getApplication()).display(this.this$0.faceView, string);
                this.this$0.nameView.setText(jSONObject3.getString("userid"));
                // The label is a fixed prefix plus the raw count, e.g. commentnum "12" gives
                // "点评数:12".
                this.this$0.commentNumView.setText("点评数:" + jSONObject3.getString("commentnum"));
                this.this$0.greatCommentNumView.setText("优秀点评数:" + jSONObject3.getString("goodcmtnum"));
            }
            this.this$0.dismissLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
