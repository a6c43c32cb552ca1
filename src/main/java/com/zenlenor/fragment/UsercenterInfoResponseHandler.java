/*
 * Handles the user centre's info reply. It reads tutor_open_switch into tutorState. On ret 1 it
 * stores and saves the site and member data and calls refreshUserInfo, and on ret 0 it shows
 * errormsg.
 */
package com.zenlenor.fragment;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class UsercenterInfoResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final UsercenterFragment host;
    public void onFailure(Throwable throwable)
    {
        Log.e("hck", " onFailure" + throwable.toString());
        host.dismissLoadingDialog();
        host.showToast("网络异常");
    }

    public void onFinish()
    {
        super.onFinish();
        // The dialog is dismissed after every outcome; onFailure also dismisses it.
        host.dismissLoadingDialog();
    }

    public void onSuccess(String response)
    {
        Log.i("hck", "onSuccess :" + response);
        try
        {
            JSONObject jsonobject = new JSONObject(response);
            int i = jsonobject.getInt("ret");
            JSONObject retinfo = jsonobject.getJSONObject("retinfo");
            // This is read before the ret check, for every ret, so a reply without the key skips
            // both branches and leaves tutorState unchanged.
            host.tutorState = retinfo.getString("tutor_open_switch");
            if(i == 0)
            {
                String errorMsg = retinfo.getString("errormsg");
                host.showToast(errorMsg);
            }
            if(i == 1)
            {
                host.siteInfo = jsonobject.getJSONObject("retinfo");
                // Without userinfo, siteInfo has already been replaced but nothing is saved or
                // refreshed.
                host.memberInfo = host.siteInfo.getJSONObject("userinfo");
                host.saveSiteInfo(host.siteInfo);
                host.saveMember(host.memberInfo);
                host.refreshUserInfo();
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    UsercenterInfoResponseHandler(UsercenterFragment usercenterFragment) {
        super();
        host = usercenterFragment;
    }
}
