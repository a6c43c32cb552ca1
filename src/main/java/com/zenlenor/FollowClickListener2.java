/*
 * Toggles following the member shown in a tapped list row. Logged-out users, whose member id is
 * "0", are sent to LoginActivity. Otherwise the current follow state is read and flipped, stored
 * in preferences under the member id, sent through activity.sendFollow(), and shown on the row's
 * follow label. followId and followType are set on the activity before sendFollow is called.
 */
package com.zenlenor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

class FollowClickListener2 implements View.OnClickListener {
    final MoreGreateCommendActivity activity;

    FollowClickListener2(MoreGreateCommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String loginsta = activity.getMemberId();
        if(loginsta.equals("0")) {
            Intent intent = new Intent(activity,LoginActivity.class);
            activity.startActivity(intent);
        } else {
            TextView followbtn = (TextView) view.findViewById(R.id.friends_item_follow);
            JSONObject json = (JSONObject)view.getTag();
            try {
                activity.followId = json.getString("mid");
                String followhim = json.getString("isfollowhim");
                String followme = json.getString("isfollowme");
                SharedPreferences sharedPreferences = activity.getSharedPreferences("clickstate", Context.MODE_PRIVATE);

                // The saved preference takes precedence over the server's isfollowhim, which only
                // supplies the default when no entry exists yet. For example, isfollowhim 1 with
                // no saved entry gives true, so this tap unfollows.
                boolean clicked = sharedPreferences.getBoolean(activity.followId, Integer.parseInt(followhim) == 1);

                if(clicked) {
                    // The flipped state is committed before the request, so a quick second tap
                    // reads the new value.
                    activity.prefsEditor.putBoolean(activity.followId, false);
                    activity.prefsEditor.commit();
                    activity.followType = "unfollow";
                    activity.sendFollow();
                    followbtn.setText("关注");
                } else {
                    activity.prefsEditor.putBoolean(activity.followId, true);
                    activity.prefsEditor.commit();
                    activity.followType = "follow";
                    activity.sendFollow();
                    // After following, the label depends on isfollowme: 1 shows the mutual-follow
                    // text, 0 shows the unfollow text, and any other value keeps the current
                    // label.
                    if(Integer.parseInt(followme) == 1) {
                        followbtn.setText("相互关注");
                    }
                    if(Integer.parseInt(followme) == 0) {
                        followbtn.setText("取消关注");
                    }
                }
            } catch (JSONException e) {
                // A missing key ends here; by then followId may already hold the new member id.
                e.printStackTrace();
            }
        }
    }
}
