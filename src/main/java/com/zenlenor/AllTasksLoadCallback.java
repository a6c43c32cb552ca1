package com.zenlenor;

import android.util.Log;

import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the page count, appends the parsed items and installs a new adapter on the list.
 */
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
	public void onSuccess(String s) {
		Log.i("alltasks", s);
		try {
			JSONObject jsonobject = new JSONObject(s);
			int i = jsonobject.getInt("ret");
			JSONObject jsonobject1 = jsonobject.getJSONObject("retinfo");
			if (i == 0) {
				activity.showToast(jsonobject1.getString("errormsg"));
			}
			if (i == 1) {
				// Kept as a string and later parsed by QuestionBankRefreshListener to decide
				// whether more pages exist.
				activity.unusedText = jsonobject1.getJSONObject("page")
						.getString("allpage");
				// optJSONArray yields null when "data" is absent or not an array, so the loop
				// runs only when it is present.
				JSONArray jsonarray = jsonobject1.optJSONArray("data");
				for (int j = 0; jsonarray != null && j < jsonarray.length(); j++) {
					JSONObject jsonobject2 = jsonarray.getJSONObject(j);
					Log.i("data_spoken", jsonobject2.toString());
					QuestionItem questionitem = new QuestionItem();
					questionitem.setContent(jsonobject2.optString("content"));
					questionitem.setLocation(jsonobject2.optString("location"));
					questionitem.setTitle(jsonobject2.optString("title"));
					questionitem.setUseNum(jsonobject2.optString("usenum"));
					questionitem.setFavNum(jsonobject2.optString("favnum"));
					questionitem.setShortType(jsonobject2.optString("shorttype"));
					questionitem.setTested(jsonobject2.optInt("tested"));
					questionitem.setIsFav(jsonobject2.optString("isfav"));
					questionitem.setMapId(jsonobject2.optString("mapid"));
					questionitem.setResId(jsonobject2.optString("resid"));
					// getString throws on a missing addtitle, which ends the loop. Items added
					// before that stay in the list.
					questionitem.setAddTitle(jsonobject2.getString("addtitle"));
					activity.items.add(questionitem);
				}

				// Items are appended to the existing list, not replaced.
				activity.adapter = new ForecastListAdapter(activity, activity,
						activity.items);
				activity.innerListView.setAdapter(activity.adapter);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached after success and after a JSONException, so the dialog closes either way.
		activity.dismissLoading();
	}
}
