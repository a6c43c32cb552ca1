/*
 * Handles the reply to a logout request from the settings screen. A ret of 1 first stores and
 * saves the returned site and user info. After that, for any ret value, it reports success,
 * removes social accounts and restarts at TestCenterActivity.
 */
package com.zenlenor.fragment;

import android.content.Intent;
import android.util.Log;

import com.zenlenor.TestCenterActivity;

import org.json.JSONException;
import org.json.JSONObject;

class LogoutResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final SettingFragment host;
    public void onFailure(Throwable throwable)
    {
        host.dismissLoadingDialog();
        host.showToast("账号退出失败");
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
            }
            if(i == 1)
            {
                host.siteInfo = retinfo;
                host.memberInfo = host.siteInfo.getJSONObject("userinfo");
                host.saveSiteInfo(host.siteInfo);
                host.saveMember(host.memberInfo);
            }
            // These steps also run for ret 0 and any other value, so a server error toast is
            // followed by the success toast and the navigation.
            host.dismissLoadingDialog();
            host.showToast("账号退出成功");
            host.removeSocialAccounts();
            // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing TestCenterActivity. The
            // current activity is finished before the new one is started.
            final Intent intent=new Intent(host.getActivity(), TestCenterActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            host.getActivity().finish();
            host.startActivity(intent);
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    LogoutResponseHandler(SettingFragment settingFragment) {
        super();
        host = settingFragment;
    }
}
