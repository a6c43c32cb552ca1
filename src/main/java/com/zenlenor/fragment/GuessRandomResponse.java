/*
 * Handles the reply carrying random recordings for a GuessFragment. It fills listenItem the way
 * GuessHelpResponse fills helpItem: ret 0 toasts the error, and ret 1 replaces the rows with one
 * recommendation row per entry of randmp3s. The fragment's loaded flag is reset to false on
 * failure and again on finish.
 */
package com.zenlenor.fragment;

import android.util.Log;
import android.widget.RelativeLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GuessRandomResponse extends com.loopj.android.http.AsyncHttpResponseHandler {
    final GuessFragment fragment;

    GuessRandomResponse(GuessFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable problem) {
        fragment.dismissLoadingDialog();
        fragment.loaded = false;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.loaded = false;
    }

    @Override
    public void onSuccess(String response) {
        Log.i("broadcast", response);

        try {
            JSONObject e = new JSONObject(response);
            int ret = e.getInt("ret");
            JSONObject retInfo = e.getJSONObject("retinfo");
            if (ret == 0) {
                String richList = retInfo.getString("errormsg");
                fragment.showToast(richList);
            }

            if (ret == 1) {
                JSONArray richList1 = retInfo.getJSONArray("randmp3s");
                // Old rows are removed first, so an empty randmp3s leaves listenItem empty.
                fragment.listenItem.removeAllViews();

                for (int i = 0; i < richList1.length(); ++i) {
                    JSONObject item = richList1.getJSONObject(i);
                    RelativeLayout itemLayout = fragment.createRecommendItem(item);
                    fragment.bindRecommendItem(item);
                    fragment.addTimeView.setText(item.getString("date"));
                    fragment.listenItem.addView(itemLayout);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // Outside the try, so the dialog also closes after a parse error.
        fragment.dismissLoadingDialog();
    }
}
