/*
 * Handles each later page of the question list, fetched when the user pulls the list in
 * Questions185BankActivity. On success with ret 1 it appends that page's entries to the activity's
 * items list as QuestionItems and notifies the existing adapter, so it depends on
 * AllTasksLoadCallback having created that adapter first. On failure it rolls pageNumber back by
 * one. On both paths it closes the loading dialog and ends the pull-to-refresh animation.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AllTasksRefreshCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final Questions185BankActivity activity;

	AllTasksRefreshCallback(Questions185BankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable throwable) {
		// The page the refresh listener advanced to did not arrive, so step back; the next pull
		// asks for the same page.
		activity.pageNumber = String.valueOf(Integer.parseInt(activity.pageNumber) - 1);
		activity.dismissLoading();
		activity.pullToRefreshList.onRefreshComplete();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String response) {
		Log.i("alltasks", response);
		try {
			JSONObject jsonobject = new JSONObject(response);
			// When ret is 0 the server's errormsg is shown and nothing is added. Values other than
			// 0 and 1 add nothing either.
			int i = jsonobject.getInt("ret");
			JSONObject retinfo = jsonobject.getJSONObject("retinfo");
			if (i == 0) {
				activity.showToast(retinfo.getString("errormsg"));
			}
			if (i == 1) {
				// The page count is not read again here, so paging keeps stopping against the
				// total from the first response.
				JSONArray jsonarray = retinfo.optJSONArray("data");
				for (int j = 0; j < jsonarray.length(); j++) {
					JSONObject item = jsonarray.getJSONObject(j);
					Log.i("data_spoken", item.toString());
					QuestionItem questionitem = new QuestionItem();
					questionitem.setContent(item.optString("content"));
					questionitem.setLocation(item.optString("location"));
					questionitem.setTitle(item.optString("title"));
					questionitem.setUseNum(item.optString("usenum"));
					questionitem.setFavNum(item.optString("favnum"));
					questionitem.setShortType(item.optString("shorttype"));
					questionitem.setTested(item.optInt("tested"));
					questionitem.setIsFav(item.optString("isfav"));
					questionitem.setMapId(item.optString("mapid"));
					questionitem.setResId(item.optString("resid"));
					// A missing addtitle throws and skips notifyDataSetChanged, while the items
					// already appended remain in the list.
					questionitem.setAddTitle(item.getString("addtitle"));
					activity.items.add(questionitem);
				}

				activity.adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached after success and after a JSONException, so the dialog closes and the pull
		// indicator resets either way.
		activity.dismissLoading();
		activity.pullToRefreshList.onRefreshComplete();
	}

}
