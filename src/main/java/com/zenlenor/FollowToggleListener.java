/*
 * Toggles following of a friend from the friends list and keeps the button text in step. The
 * tapped view's tag holds the friend's JSON. A per-user boolean flag in preferences, keyed by mid,
 * flips on each click. The request is follow when isfollowhim is 0 and the flag is clear, or when
 * isfollowhim is nonzero and the flag is set; otherwise it is unfollow. In every branch
 * activity.followType is set before followUser() is called.
 */
package com.zenlenor;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

class FollowToggleListener implements OnClickListener {

	final MyFriendsActivity activity;

	FollowToggleListener(MyFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TextView t = (TextView) v.findViewById(R.id.friends_item_follow);
		JSONObject onlineCount = (JSONObject) v.getTag();
		try {
			activity.targetUserId = onlineCount.getString("mid");
			String isFollowHim = onlineCount.getString("isfollowhim");
			String isFollowMe = onlineCount.getString("isfollowme");
			activity.prefsEditor.putInt("isfollowhim",
					Integer.parseInt(isFollowHim));
			activity.prefsEditor.commit();
			SharedPreferences prefs = activity.getSharedPreferences(
					"clickstate", Context.MODE_PRIVATE);
			boolean clickedState = prefs.getBoolean(activity.targetUserId,
					false);
			// isFollowed is read from the clickstate preferences, just after isfollowhim was
			// committed through prefsEditor.
			int isFollowed = prefs.getInt("isfollowhim", 0);

			Log.i("管组", activity.targetUserId + "... " + isFollowed + "..."
					+ clickedState);
			// 根据原关注状态和已记录的点击状态切换关注/取消关注
			if (isFollowed == 0) {
				if (clickedState) {
					activity.prefsEditor.putBoolean(activity.targetUserId,
							false);
					activity.prefsEditor.commit();
					activity.followType = "unfollow";
					activity.followUser();
					t.setText("关注");
				} else {
					activity.followType = "follow";
					activity.prefsEditor.putBoolean(activity.targetUserId, true);
					activity.prefsEditor.commit();
					// An isfollowme other than 0 or 1 leaves the label unchanged.
					if (Integer.parseInt(isFollowMe) == 1)
						t.setText("相互关注");
					if (Integer.parseInt(isFollowMe) == 0)
						t.setText("取消关注");
					activity.followUser();
				}
			} else {
				if (clickedState) {
					activity.followType = "follow";
					activity.prefsEditor.putBoolean(activity.targetUserId,
							false);
					activity.prefsEditor.commit();
					if (Integer.parseInt(isFollowMe) == 1)
						t.setText("相互关注");
					if (Integer.parseInt(isFollowMe) == 0)
						t.setText("取消关注");
					activity.followUser();
				} else {
					activity.prefsEditor.putBoolean(activity.targetUserId, true);
					activity.prefsEditor.commit();
					activity.followType = "unfollow";
					activity.followUser();
					t.setText("关注");
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
