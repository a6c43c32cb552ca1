/*
 * Handles the reply listing requests the user can help with, for a GuessFragment. ret 0 toasts the
 * server error. ret 1 fills helpItem with one recommendation row per entry of youcanhelp, each
 * built by createRecommendItem and passed to bindRecommendItem, with its date written to
 * addTimeView. The loading dialog closes on failure and after parsing, while onFinish only runs
 * the library default.
 */
package com.zenlenor.fragment;

import android.util.Log;
import android.widget.RelativeLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GuessHelpResponse extends com.loopj.android.http.AsyncHttpResponseHandler {
    final GuessFragment fragment;

    GuessHelpResponse(GuessFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable problem) {
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(String response) {
        Log.i("broadcast", response);

        try {
            JSONObject e = new JSONObject(response);
            int ret = e.getInt("ret");
            JSONObject retInfo = e.getJSONObject("retinfo");
            if (ret == 0) {
                String errorMsg = retInfo.getString("errormsg");
                fragment.showToast(errorMsg);
            }

            if (ret == 1) {
                JSONArray youCanHelp = retInfo.getJSONArray("youcanhelp");
                // Cleared before adding, so each reply replaces the previous rows; an empty array
                // leaves the container empty.
                fragment.helpItem.removeAllViews();

                for (int i = 0; i < youCanHelp.length(); ++i) {
                    JSONObject item = youCanHelp.getJSONObject(i);
                    RelativeLayout itemLayout = fragment.createRecommendItem(item);
                    fragment.bindRecommendItem(item);
                    fragment.addTimeView.setText(item.getString("date"));
                    fragment.helpItem.addView(itemLayout);
                }
            }
        } catch (JSONException ex) {
            // Parse errors are only logged; rows added before the failure stay in helpItem.
            ex.printStackTrace();
        }

        fragment.dismissLoadingDialog();
    }
}
