/*
 * Parses the team-info reply for the team screen. On ret 1 it fills the title, avatar, name and
 * add-info views, disables the join button when canjoin is 0, and stores the page count. Each row
 * in teamusers.data appends its face, userid and mid to three activity lists that
 * TeamMemberClickListener and the grid adapter read by the same index. dismissLoading runs after
 * parsing and in onFailure.
 */
package com.zenlenor;

import android.graphics.Color;
import android.util.Log;

import com.zenlenor.adapter.GridImageAdapter;
import com.zenlenor.tools.AsyncImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TeamInfoResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final TeamsActivity activity;

	TeamInfoResponseHandler(TeamsActivity activity) {
		this.activity = activity;
	}

	public void onFailure(Throwable paramThrowable) {
		activity.dismissLoading();
	}

	public void onFinish() {
		super.onFinish();
	}

	public void onSuccess(String arg0) {
		Log.i("groupusers", arg0);
		try {
			JSONObject json = new JSONObject(arg0);
			int res = json.getInt("ret");
			JSONObject retInfo = json.getJSONObject("retinfo");
			// ret 0 shows the server's errormsg; only ret 1 fills the screen.
			if (res == 0) {
				activity.showToast(retInfo.getString("errormsg"));
			}
			if (res == 1) {
				JSONObject teamInfo = retInfo.getJSONObject("teaminfo");
				activity.titleView.setText(teamInfo.getString("title"));
				String avatarUrl = teamInfo.getString("imgurl");
				AsyncImageLoader imageLoader = new AsyncImageLoader();
				imageLoader.loadImage(activity.headView, avatarUrl, R.drawable.tmpavatar);
				activity.nameView.setText(teamInfo.getString("title"));
				activity.numView.setText(teamInfo.getString("addinfo"));
				activity.canJoin = teamInfo.getString("canjoin");
				// canjoin is kept as a string and must hold an integer. A value of 0 turns the
				// button into the disabled full label; any other number leaves it unchanged.
				if (Integer.parseInt(activity.canJoin) == 0) {
					activity.toButton.setText("圈子已满");
					// In #AARRGGBB form this is the usual #4c5466 text colour at alpha 0x64, about
					// 39%, which dims the disabled button.
					activity.toButton.setTextColor(Color.parseColor("#644c5466"));
					activity.toButton.setEnabled(false);
				}
				JSONObject teamUsers = retInfo.getJSONObject("teamusers");
				String pageNum = teamUsers.getJSONObject("page").getString(
						"allpage");
				// allpage is stored as text without parsing.
				activity.pageCount = pageNum;
				JSONArray users = teamUsers.getJSONArray("data");
				// The count shown is users.length(), the number of rows in this reply's data
				// array.
				activity.memberNumView.setText("圈子活跃成员:"
						+ users.length());
				int i = 0;
				// Rows are appended without clearing the lists, so a second reply adds its members
				// after the first. If a row lacks userid or mid, getString throws partway through
				// the row and faceUrls ends up one entry longer than the other lists.
				while (i < users.length()) {
					JSONObject e = users.getJSONObject(i);
					activity.faceUrls.add(e.getString("face"));
					activity.userIds.add(e.getString("userid"));
					activity.midList.add(e.getString("mid"));
					Log.i("size", activity.faceUrls.size() + "..."
							+ activity.userIds.size() + "..."
							+ activity.midList.size());
					i++;
				}
				// The adapter receives faceUrls and userIds, while midList stays on the activity
				// for click lookups by position.
				activity.gridAdapter = new GridImageAdapter(activity.getApplication(), 0, activity.faceUrls, activity.userIds,activity.gridView);
				activity.gridView.setAdapter(activity.gridAdapter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached after ret 0, after ret 1 and after a JSONException.
		activity.dismissLoading();
	}

}
