/*
 * Handles the reply to sending thanks. ret 1 shows a success toast, sets RESULT_OK and closes the
 * activity; ret 0 shows the server's error message. The loading view is dismissed after any
 * success response and on failure.
 */
package com.zenlenor;

import android.app.Activity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class ThankSubmitCallback extends AsyncHttpResponseHandler {
    final ThankBuddyActivity this$0;

    ThankSubmitCallback(ThankBuddyActivity thankBuddyActivity) {
        this.this$0 = thankBuddyActivity;
    }

    public void onFailure(Throwable th) {
        this.this$0.dismissLoading();
    }

    public void onFinish() {
        super.onFinish();
    }

    public void onSuccess(String response) {
        try {
            JSONObject jSONObject = new JSONObject(response);
            int i = jSONObject.getInt("ret");
            JSONObject retinfo = jSONObject.getJSONObject("retinfo");
            if (i == 0) {
                this.this$0.showToast(retinfo.getString("errormsg"));
            }
            if (i == 1) {
                this.this$0.showToast("答谢成功");
                // RESULT_OK tells the caller the thanks went through before this screen closes.
                this.this$0.setResult(Activity.RESULT_OK);
                // dismissLoading below still runs on this activity after finish is called.
                this.this$0.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.this$0.dismissLoading();
    }
}
