/*
 * Handles the reply that refreshes site and member data for the test screen. On ret 1 it stores
 * and saves the returned retinfo and userinfo, then updates the test counts. On ret 0 it shows the
 * server message.
 */
package com.zenlenor.fragment;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class TestInfoResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final TestFragment host;

    public void onFailure(Throwable throwable) {
        Log.e("hck", " onFailure" + throwable.toString());
        host.dismissLoadingDialog();
        host.showToast("网络异常");
    }

    public void onFinish() {
        super.onFinish();
        host.dismissLoadingDialog();
    }

    public void onSuccess(String response) {
        Log.i("hck_test", "onSuccess :" + response);
        try {
            JSONObject jsonobject = new JSONObject(response);
            int i = jsonobject.getInt("ret");
            JSONObject retinfo = jsonobject.getJSONObject("retinfo");
            // The value is discarded, but the lookup throws when the key is absent, so such a
            // reply skips both ret branches.
            retinfo.getString("tutor_open_switch");
            if (i == 0) {
                host.showToast(retinfo.getString("errormsg"));
            }
            if (i == 1) {
                // This reads the same retinfo object that was fetched above.
                host.siteInfo = jsonobject.getJSONObject("retinfo");
                host.memberInfo = host.siteInfo.getJSONObject("userinfo");
                host.saveSiteInfo(host.siteInfo);
                host.saveMember(host.memberInfo);
                host.updateTestCounts();
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        // The dialog is dismissed here after parsing, and again in onFinish.
        host.dismissLoadingDialog();
    }

    TestInfoResponseHandler(TestFragment testFragment) {
        super();
        host = testFragment;
    }
}
