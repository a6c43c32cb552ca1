/*
 * Handles the reply to leaving a team. ret 0 shows the server's errormsg; ret 1 shows a fixed
 * success toast and opens TestCenterActivity with the groupleave flag set to true. The current
 * activity is not finished here. dismissLoading runs after success, after parse errors and in
 * onFailure.
 */
package com.zenlenor;

import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler for team leave API response
 */
class TeamLeaveHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final MyTeamsActivity activity;

    TeamLeaveHandler(MyTeamsActivity myTeamsActivity) {
        super();
        activity = myTeamsActivity;
    }

    public void onFailure(Throwable throwable) {
        activity.dismissLoading();
    }

    public void onFinish() {
        super.onFinish();
    }

    public void onSuccess(String response) {
        Log.i("groupleave", response);
        try {
            JSONObject jsonobject = new JSONObject(response);
            int i = jsonobject.getInt("ret");
            // retinfo is read before ret is checked, so a reply missing it skips both branches.
            JSONObject retinfo = jsonobject.getJSONObject("retinfo");
            if (i == 0)
                activity.showToast(retinfo.getString("errormsg"));
            if (i == 1) {
                activity.showToast("退出成功");
                Intent intent = new Intent(activity, com.zenlenor.TestCenterActivity.class);
                intent.putExtra("groupleave", true);
                activity.startActivity(intent);
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        activity.dismissLoading();
    }
}
