/*
 * Loads the test center home data. On ret 1 it keeps retinfo as siteInfo and its userinfo as
 * memberInfo, saves both and binds the short user view; ret 0 shows the server's message. A
 * failure logs, hides the loading view and shows a network-error toast.
 */
package com.zenlenor;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class TestCenterLoadCallback extends AsyncHttpResponseHandler {
    final TestCenterActivity this$0;

    TestCenterLoadCallback(TestCenterActivity activity) {
        this.this$0 = activity;
    }

    public void onFailure(Throwable th) {
        Log.e("hck", " onFailure" + th.toString());
        this.this$0.dismissLoading();
        this.this$0.showToast("网络异常");
    }

    /**
     * onSuccess also hides the loading view, so dismissLoading must allow repeated calls if both run.
     */
    public void onFinish() {
        super.onFinish();
        this.this$0.dismissLoading();
    }

    public void onSuccess(String str) {
        Log.i("hck", "onSuccess :" + str);
        try {
            JSONObject jSONObject = new JSONObject(str);
            int ret = jSONObject.getInt("ret");
            JSONObject info = jSONObject.getJSONObject("retinfo");
            // tutorFlag is read before ret is checked, so it is set for ret 0 too, and a response
            // without tutor_open_switch throws before any toast.
            this.this$0.tutorFlag = info.getString("tutor_open_switch");
            if (ret == 0) {
                this.this$0.showToast(info.getString("errormsg"));
            }
            if (ret == 1) {
                // siteInfo is the same retinfo object already held in info.
                this.this$0.siteInfo = jSONObject.getJSONObject("retinfo");
                this.this$0.memberInfo = this.this$0.siteInfo.getJSONObject("userinfo");
                // Binding order is retInfo, then userInfo, then the simple view. userInfo must be
                // set before saveMember gets it.
                this.this$0.saveSiteInfo(this.this$0.siteInfo);
                this.this$0.saveMember(this.this$0.memberInfo);
                this.this$0.bindUserInfoSimple();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Together with onFinish, this means dismissLoading can run twice for one response.
        this.this$0.dismissLoading();
    }
}
