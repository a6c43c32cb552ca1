/*
 * Handles the server's reply to an add-favorite request for SpecificTopicsActivity. onSuccess
 * parses the JSON reply, reads its integer ret and its retinfo object, and shows retinfo's
 * errormsg as a toast. A failed request and a reply, parsed or not, both end by hiding the
 * activity's loading indicator.
 */
package com.zenlenor;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class AddFavorHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final SpecificTopicsActivity activity;
    AddFavorHandler(SpecificTopicsActivity activity){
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
        Log.i("adapteraddfav", content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            int ret = jsonObject.getInt("ret");
            JSONObject jsonObjectInfo = jsonObject.getJSONObject("retinfo");
            // Codes 0 and 1 both only toast the server's message, and any other ret shows nothing.
            switch (ret) {
            case 0:
                activity.showToast(jsonObjectInfo.getString("errormsg"));
                break;
            case 1:
                activity.showToast(jsonObjectInfo.getString("errormsg"));
                break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }     
        // 清理loading
        activity.dismissLoading();
    }
}
