/*
 * Handles the server reply to reporting a discussion on DetailsEssenceActivity. The JSON body's
 * ret field picks the outcome: 0 shows the server's errormsg, and 1 shows a success toast and
 * hides reportLayout.
 */
package com.zenlenor;

import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

 class EssenceReportDiscussResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
     final DetailsEssenceActivity activity;

     EssenceReportDiscussResponseHandler(DetailsEssenceActivity activity) {
         this.activity = activity;
     }

    @Override
    public void onSuccess(String response) {
        Log.i("reportdiscuss", response);

        try {
            JSONObject jobject = new JSONObject(response);
            int ret = jobject.getInt("ret");
            // retinfo is read before ret is checked, so a reply without it throws JSONException
            // and neither branch runs. Any ret value other than 0 or 1 does nothing.
            JSONObject retinfo = jobject.getJSONObject("retinfo");

            if (ret == 0) {
                String str = retinfo.getString("errormsg");
                activity.showToast(str);

            } else if (ret == 1) {
                activity.showToast("举报成功");
                activity.reportLayout.setVisibility(View.GONE);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
