/*
 * Fills the team header from the group-info reply, then triggers the feed load. On ret 0 it shows
 * the server message and finishes the activity. On ret 1 it sets the title, team image, name,
 * member count and a summary line, then calls loadDynamic, so the feed is requested only after the
 * header succeeds.
 */
package com.zenlenor;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler for team info API response
 */
class TeamInfoHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	final MyTeamsActivity activity;
	
	TeamInfoHandler(MyTeamsActivity myTeamsActivity) {
		super();
		activity = myTeamsActivity;
	}
	
    public void onFailure(Throwable throwable)
    {
        activity.dismissLoading();
    }

    public void onFinish()
    {
        super.onFinish();
    }

    public void onSuccess(String response)
    {
        Log.i("groupinfo", response);
        try
        {
            JSONObject jsonobject = new JSONObject(response);
            int i = jsonobject.getInt("ret");
            JSONObject retinfo = jsonobject.getJSONObject("retinfo");
            if(i == 0)
            {
                activity.showToast(retinfo.getString("errormsg"));
                activity.finish();
            }
            if(i == 1)
            {
                JSONObject teaminfo = retinfo.getJSONObject("teaminfo");
                activity.titleText.setText(teaminfo.getString("title"));
                String imgUrl = teaminfo.getString("imgurl");
                (new com.zenlenor.tools.ImageLoader()).displayImage(activity.teamHead, imgUrl, R.drawable.tmpavatar);
                activity.teamName.setText(teaminfo.getString("title"));
                activity.teamTime.setText("\u5708\u5185\u6210\u5458\u6570\u91cf:" + teaminfo.getString("teamusernum"));
                // The summary pairs each myworksinfo value with the worksorder value of the same
                // key, giving text such as 3/10 for inteamcomment and then for test.
                StringBuilder stringbuilder = new StringBuilder("\u5708\u5185\u70b9\u8bc4:");
                stringbuilder.append(teaminfo.getJSONObject("myworksinfo").getString("inteamcomment"));
                stringbuilder.append("/");
                stringbuilder.append(teaminfo.getJSONObject("worksorder").getString("inteamcomment"));
                stringbuilder.append("   \u7ec3\u4e60\u6570\u76ee:");
                stringbuilder.append(teaminfo.getJSONObject("myworksinfo").getString("test"));
                stringbuilder.append("/");
                stringbuilder.append(teaminfo.getJSONObject("worksorder").getString("test"));
                activity.todayText.setText(stringbuilder.toString());
                activity.loadDynamic();
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        // Runs after either ret branch and after a JSON error, so loading is dismissed even though
        // the feed request has just been started.
        activity.dismissLoading();
    }
}
