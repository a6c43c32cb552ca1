/*
 * Fills the team activity's feed from the group-dynamic reply. On ret 1 it shows the total entry
 * count in dynamicText, stores the page count in teamTitle and shows the more link only while
 * pages remain. It then appends one inflated row plus a 1-pixel divider per entry to
 * dynamicLayout. Each row carries its entry JSONObject as its tag for the activity's
 * tabClickListener. Rows are appended, so pressing more adds the next page below the current ones,
 * and dismissLoading runs after both success and parse errors.
 */
package com.zenlenor;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.tools.RoundImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler for team dynamic/feed API response
 */

class TeamDynamicHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
	final MyTeamsActivity activity;
	
    TeamDynamicHandler(MyTeamsActivity myTeamsActivity)
    {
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
        Log.i("groupdynamic", response);
        try
        {
            JSONObject jsonobject = new JSONObject(response);
            int i = jsonobject.getInt("ret");
            // retinfo is required even when ret is not 1; without it the handler falls through to
            // dismissLoading.
            JSONObject retinfo = jsonobject.getJSONObject("retinfo");
            if(i == 0)
                activity.showToast(retinfo.getString("errormsg"));
            if(i == 1)
            {
                JSONObject dynamic = retinfo.getJSONObject("dynamic");
                activity.dynamicText.setText("\u5171" + dynamic.getJSONObject("page").getString("allnum") + "\u6761");
                activity.teamTitle = dynamic.getJSONObject("page").getString("allpage");
                // Example: allpage "3" with page "3" hides the link, while page "2" shows it and
                // installs TeamDynamicMoreListener; a page above allpage changes nothing.
                if(Integer.parseInt(activity.teamTitle) == Integer.parseInt(activity.page))
                    activity.moreText.setVisibility(View.GONE);
                if(Integer.parseInt(activity.teamTitle) > Integer.parseInt(activity.page))
                {
                    activity.moreText.setVisibility(View.VISIBLE);
                    activity.moreText.setOnClickListener(new TeamDynamicMoreListener(this));
                }
                JSONArray data = dynamic.getJSONArray("data");
                for(int j = 0; j < data.length(); j++)
                {
                    // Inflated with the activity as context and no parent.
                    RelativeLayout relativelayout = (RelativeLayout)View.inflate(activity, R.layout.circledynamic_item, null);
                    RoundImageView roundimageview = (RoundImageView)relativelayout.findViewById(R.id.circledynamic_item_head);
                    TextView contentText = (TextView)relativelayout.findViewById(R.id.circledynamic_item_content);
                    TextView timeText = (TextView)relativelayout.findViewById(R.id.circledynamic_item_time);
                    JSONObject item = data.getJSONObject(j);
                    Log.i("dynamic", item.toString());
                    String avatarUrl = item.getString("useravatar");
                    (new com.zenlenor.tools.ImageLoader()).displayImage(roundimageview, avatarUrl, R.drawable.tmpavatar);
                    contentText.setText(item.getString("limitcontent"));
                    timeText.setText(item.getString("date"));
                    // Thin divider line added after each item
                    TextView divider = new TextView(activity);
                    // The divider spans the full width at 1 pixel high in light grey, rgb(238,
                    // 238, 238).
                    divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    divider.setBackgroundColor(Color.rgb(238, 238, 238));
                    relativelayout.setTag(item);
                    relativelayout.setOnClickListener(activity.tabClickListener);
                    // Row then divider, so every entry, including the last, is followed by a
                    // divider.
                    activity.dynamicLayout.addView(relativelayout);
                    activity.dynamicLayout.addView(divider);
                }
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        activity.dismissLoading();
    }
}
