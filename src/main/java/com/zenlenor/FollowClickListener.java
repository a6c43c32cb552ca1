/*
 * Toggles following a user from a list row. A guest (member id "0") is sent to login. Otherwise
 * the row's JSON tag supplies mid and the follow flags, a stored per-user boolean picks follow or
 * unfollow, and followUser runs after fmid and followType are set.
 */
package com.zenlenor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

// 关注btn 监听
class FollowClickListener implements View.OnClickListener{
	AllHotusersActivity activity;
	
	FollowClickListener(AllHotusersActivity act){
		this.activity = act;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.getMemberId().equals("0")) {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		} else {
			TextView myText = (TextView) v.findViewById(R.id.friends_item_follow);
			JSONObject jo = (JSONObject) v.getTag();
			try {
				activity.fmid = jo.getString("mid");
				String isFollowHim = jo.getString("isfollowhim");
				String isFollowMe = jo.getString("isfollowme");
				SharedPreferences clickSP = activity.getSharedPreferences("clickstate", Context.MODE_PRIVATE);
				// The boolean stored under mid in "clickstate" wins, and isfollowhim == 1 is only
				// its default. Because each tap writes back the flipped value, repeated taps
				// alternate instead of reusing the tag's original flag.
				Boolean isUnfollow = clickSP.getBoolean(activity.fmid, Integer.parseInt(isFollowHim) == 1);
				if (isUnfollow) {
					activity.prefsEditor.putBoolean(activity.fmid, false);
					activity.prefsEditor.commit();
					activity.followType = "unfollow";
					activity.followUser();
					myText.setText("关注");
				} else {
					activity.prefsEditor.putBoolean(activity.fmid, true);
					activity.prefsEditor.commit();
					activity.followType = "follow";
					activity.followUser();
					// After a follow, the label depends on whether isfollowme says the other user
					// follows back.
					if (Integer.parseInt(isFollowMe) == 1) {
						myText.setText("相互关注");
					}
					if (Integer.parseInt(isFollowMe) == 0) {
						myText.setText("取消关注");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
