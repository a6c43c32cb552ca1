/*
 * Handles the server's reply to a remove-favorite request for SpecificTopicsActivity. On ret 1 it
 * clears the activity's isFavorite flag, and on both ret 0 and ret 1 it toasts retinfo's errormsg.
 * The loading indicator is hidden after a failed request and after any reply, parsed or not.
 */
package com.zenlenor;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteFavorHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final SpecificTopicsActivity activity;
    DeleteFavorHandler(SpecificTopicsActivity activity){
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
        Log.i("deletefavor", content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            int ret = jsonObject.getInt("ret");
            JSONObject jsonObjectInfo = jsonObject.getJSONObject("retinfo");
            switch (ret) {
            case 0:
                activity.showToast(jsonObjectInfo.getString("errormsg"));
                break;
            case 1:
                // Only a confirmed removal clears the flag, and ret 0 leaves isFavorite as it was.
                activity.isFavorite=false;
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
