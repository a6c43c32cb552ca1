/*
 * Handles the logout reply in the user centre. A ret of 0 shows errormsg and stops there, while a
 * ret of 1 stores the returned site and member info. For ret 1 or any other value, it then reports
 * success, reloads the home data and scrolls to the top.
 */
package com.zenlenor.fragment;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class UsercenterLogoutResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final UsercenterFragment host;
    public void onFailure(Throwable throwable)
    {

    }

    public void onFinish()
    {
        super.onFinish();
    }

    public void onSuccess(String response)
    {
        Log.i("home", response);
        try
        {
            JSONObject jsonobject = new JSONObject(response);
            int i = jsonobject.getInt("ret");
            JSONObject retinfo = jsonobject.getJSONObject("retinfo");
            if(i == 0)
            {
                String errorMsg = retinfo.getString("errormsg");
                host.showToast(errorMsg);
                host.dismissLoadingDialog();
                return;
            }
            // The toast and reload below are skipped for ret 0 and on a JSON error.
            if(i == 1)
            {
                host.siteInfo = retinfo;
                host.memberInfo = host.siteInfo.getJSONObject("userinfo");
                // Both are saved before loadHomeData runs below.
                host.saveSiteInfo(host.siteInfo);
                host.saveMember(host.memberInfo);
            }
            host.dismissLoadingDialog();
            host.showToast("账号退出成功");
            host.loadHomeData();
            // Returns the scroll view to the top once the reload call has been made.
            host.scrollView.scrollTo(0, 0);
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    UsercenterLogoutResponseHandler(UsercenterFragment usercenterFragment) {
        super();
        host = usercenterFragment;
    }
}
