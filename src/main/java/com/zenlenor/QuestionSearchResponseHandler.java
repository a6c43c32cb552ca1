/*
 * Handles the first-page question search reply. On ret 1 it saves the total page count into
 * unusedText for the refresh listener and shows the total count. It then converts each data entry
 * into a QuestionItem in results and binds a new ForecastListAdapter over results. Loading is
 * dismissed for every outcome.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在键入搜索之后，对数据进行处理
 */
class QuestionSearchResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final SearchQuestionActivity activity;

	QuestionSearchResponseHandler(SearchQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error) {
		// On failure, results and the adapter stay unchanged.
		activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String content) {
		Log.i("searchtask", content);
		try {
			JSONObject result = new JSONObject(content);
			int ret = result.getInt("ret");
			// retinfo is read before ret is checked, so a reply without it throws and neither
			// branch runs.
			JSONObject response = result.getJSONObject("retinfo");
			if (ret == 0) {
				activity.showToast(response.getString("errormsg"));
			}
			if (ret == 1) {
				activity.unusedText = response.getJSONObject("page")
						.getString("allpage");
				activity.numText.setText("搜索结果:"
						+ response.getJSONObject("page").getString("allnum"));
				/* 将JSON数据转化为各种控件信息 */
				JSONArray data = response.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject ob = data.getJSONObject(i);

					QuestionItem questionItem = new QuestionItem();
					questionItem.setContent(ob.optString("content"));
					questionItem.setLocation(ob.optString("location"));
					questionItem.setTitle(ob.optString("title"));
					questionItem.setUseNum(ob.optString("usenum"));
					questionItem.setFavNum(ob.optString("favnum"));
					questionItem.setShortType(ob.optString("shorttype"));
					questionItem.setTested(ob.optInt("tested"));
					questionItem.setIsFav(ob.optString("isfav"));
					questionItem.setMapId(ob.optString("mapid"));
					questionItem.setResId(ob.optString("resid"));
					// addtitle uses getString, unlike the optString fields above. An entry lacking
					// it throws and stops the loop, and also skips the adapter assignment below.
					questionItem.setAddTitle(ob.getString("addtitle"));
					activity.results.add(questionItem);
				}

				// Each search replaces the adapter with one over the same results list. The
				// load-more handler appends to that list and calls notifyDataSetChanged on this
				// adapter.
				activity.adapter = new ForecastListAdapter(activity, activity
						.getApplication(), activity.results);
				activity.listView.setAdapter(activity.adapter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.dismissLoading();
	}
}
