/*
 * Handles the reply to the first question-list request for Questions185BankActivity. It parses the
 * JSON envelope and shows the server's error message when ret is 0. When ret is 1 it stores the
 * total page count, turns each data entry into a QuestionItem added to the activity's shared items
 * list, and attaches a new ForecastListAdapter over that list. The loading dialog closes on
 * failure, and after a success whether or not the body parsed.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AllTasksLoadCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final Questions185BankActivity activity;

	AllTasksLoadCallback(Questions185BankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable throwable) {
		activity.dismissLoading();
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
			// ret picks the outcome: 0 shows retinfo.errormsg and 1 loads the page. Any other
			// value only closes the dialog.
			int i = jsonobject.getInt("ret");
			JSONObject retinfo = jsonobject.getJSONObject("retinfo");
			if (i == 0) {
				activity.showToast(retinfo.getString("errormsg"));
			}
			if (i == 1) {
				// This string is the total page count that QuestionBankRefreshListener compares
				// pageNumber against to stop paging.
				activity.unusedText = retinfo.getJSONObject("page")
						.getString("allpage");
				// optJSONArray yields null when "data" is absent or not an array, so the loop
				// runs only when it is present.
				JSONArray jsonarray = retinfo.optJSONArray("data");
				for (int j = 0; jsonarray != null && j < jsonarray.length(); j++) {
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
					// Unlike the opt* reads above, getString throws when addtitle is missing. That
					// jumps to the catch, so this pass builds no adapter, though rows already
					// added stay in items.
					questionitem.setAddTitle(item.getString("addtitle"));
					activity.items.add(questionitem);
				}

				// The adapter wraps the same items list that AllTasksRefreshCallback later appends
				// to before it calls notifyDataSetChanged.
				activity.adapter = new ForecastListAdapter(activity, activity,
						activity.items);
				activity.innerListView.setAdapter(activity.adapter);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.dismissLoading();
	}
}
