/*
 * Reports the result of a follow request as a toast and then dismisses the loading indicator. Both
 * "ret" values 0 and 1 show the server's "errormsg" text. A network failure only dismisses the
 * indicator.
 */
package com.zenlenor;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class FollowResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final MyFriendsActivity activity;

    FollowResponseHandler(MyFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable arg0) {
        activity.dismissLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(String response) {
        Log.i("dofollow", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int resultValue = jsonObject.getInt("ret");
            JSONObject valueObject = jsonObject.getJSONObject("retinfo");
            if (resultValue == 0) {
                activity.showToast(valueObject.getString("errormsg"));
            }
            if (resultValue == 1) {
                activity.showToast(valueObject.getString("errormsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the JSON handling, even when a JSONException was caught.
        activity.dismissLoading();
    }
}
