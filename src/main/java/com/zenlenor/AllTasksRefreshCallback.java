package com.zenlenor;

import android.util.Log;

import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends the next page to items and reuses the existing adapter, so the load callback must have
 * set it first.
 */
class AllTasksRefreshCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final Questions185BankActivity activity;

	AllTasksRefreshCallback(Questions185BankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable throwable) {
		activity.dismissLoading();
		activity.pullToRefreshList.onRefreshComplete();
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
				JSONArray jsonarray = jsonobject1.optJSONArray("data");
				for (int j = 0; j < jsonarray.length(); j++) {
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
					questionitem.setAddTitle(jsonobject2.getString("addtitle"));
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
