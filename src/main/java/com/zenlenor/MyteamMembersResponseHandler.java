/*
 * Loads a team's members page by page into an image grid. With ret 1, it shows the total member
 * count and stores the page count. It requests the next page whenever the current page number is
 * below that count, so all pages are fetched without user action. Each member's face, userid and
 * mid are appended to three parallel lists, and the grid adapter is rebuilt from the accumulated
 * lists after every page. With ret 0, the server error is toasted.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.adapter.GridImageAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyteamMembersResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final MyteamAllmembers allMembersActivity;
	MyteamMembersResponseHandler(MyteamAllmembers allMembers) {
		allMembersActivity = allMembers;
	}

	public void onFailure(Throwable arg0) {
		allMembersActivity.dismissLoading();
	}

	public void onFinish() {
		super.onFinish();
	}

	public void onSuccess(String response) {
		Log.i("groupusers", response);
		try {
			JSONObject result = new JSONObject(response);
			int ret = result.getInt("ret");
			JSONObject retInfo = result.getJSONObject("retinfo");
			if (ret == 0) {
				allMembersActivity.showToast(retInfo.getString("errormsg"));
			}
			if (ret == 1) {
				JSONObject teamInfo = retInfo.getJSONObject("teaminfo");
				JSONObject teamusers = retInfo.getJSONObject("teamusers");
				JSONObject page = teamusers.getJSONObject("page");
				String allNum = page.getString("allnum");
				allMembersActivity.membersNumText.setText("成员:" + allNum);
				allMembersActivity.extraText = page.getString("allpage");
				// keep requesting until every page has been loaded
				if (Integer.parseInt(allMembersActivity.extraText) > Integer.parseInt(allMembersActivity.pageNumber)) {
					// Example: with allpage 3, the page-1 response bumps pageNumber to "2" and
					// requests again, and the page-3 response ends the chain. The next request
					// starts before this page's members are appended.
					allMembersActivity.pageNumber = String.valueOf((Integer.parseInt(allMembersActivity.pageNumber) + 1));
					allMembersActivity.loadMembers();
				}
				JSONArray data = teamusers.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject member = data.getJSONObject(i);
					String face = member.getString("face");
					// All three lists grow together, so one index refers to the same member in
					// each.
					allMembersActivity.memberList.add(face);
					String userId = member.getString("userid");
					allMembersActivity.memberIds.add(userId);
					String mid = member.getString("mid");
					allMembersActivity.memberNames.add(mid);
				}
				// A new adapter is built over the full lists, so the grid shows every page
				// received so far.
				allMembersActivity.membersAdapter = new GridImageAdapter(allMembersActivity.getApplication(), 0, allMembersActivity.memberList, allMembersActivity.memberIds, allMembersActivity.membersGrid);
				allMembersActivity.membersGrid.setAdapter(allMembersActivity.membersAdapter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		allMembersActivity.dismissLoading();
	}
}
