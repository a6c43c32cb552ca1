/*
 * Rebuilds the recommended-users list from a server reply. On ret 1 it clears recommendItem, then
 * adds a new friends item and the fragment's divider for each entry in "recommendusers". On ret 0
 * it shows a toast. The loading dialog closes after either branch, after a parse error, and on
 * network failure.
 */
package com.zenlenor.fragment;

import android.widget.RelativeLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecommendUsersCallback extends com.loopj.android.http.AsyncHttpResponseHandler{
	
	final HelpFragment fragment;
	
	RecommendUsersCallback(HelpFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String content) {
		try {
			JSONObject response = new JSONObject(content);
			JSONObject retInfo = response.getJSONObject("retinfo");
			int ret = response.getInt("ret");
			if (ret == 0) {
				// The toast text comes from a "retinfo" key nested inside the retinfo object; if
				// that key is missing, the JSONException skips the toast.
				fragment.showToast(retInfo.getString("retinfo"));
			}
			if (ret == 1) {
				JSONArray recommendUsers = retInfo.getJSONArray("recommendusers");
				// Clearing first makes a reload replace the old entries instead of appending to
				// them.
				fragment.recommendItem.removeAllViews();
				for (int i = 0; i < recommendUsers.length(); i++) {
					JSONObject userInfo = recommendUsers.getJSONObject(i);
					RelativeLayout item = fragment.createFriendsItem();
					// setupRecommendItem receives only the JSON entry, not the item created on the
					// line above.
					fragment.setupRecommendItem(userInfo);
					fragment.recommendItem.addView(item);
					fragment.recommendItem.addView(fragment.divider);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		fragment.dismissLoadingDialog();
	}

	
	@Override
	public void onFailure(Throwable throwable) {
		fragment.dismissLoadingDialog();
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
	}
}
