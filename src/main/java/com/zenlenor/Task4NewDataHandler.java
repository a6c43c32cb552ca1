/*
 * Handles the reply to a filtered reload in BankTask4Activity, logging the raw reply, the retinfo
 * block and each item as it goes. The reply's ret code picks the branch, and parsing ends at the
 * first missing required key with a printed stack trace. The loading dialog is closed after
 * success, an error code, a parse failure or a network failure.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends fetched items to tasks, takes their searchKeyword and notifies questionAdapter. Unlike
 * the page handlers, it leaves the pull-to-refresh state unchanged.
 */
class Task4NewDataHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final BankTask4Activity activity;

	Task4NewDataHandler(BankTask4Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(String response) {
		Log.i("hck_tpo_newdata", "onSuccess :" + response);

		try {
			JSONObject json_data = new JSONObject(response);

			// ret 0 only logs errormsg; any value other than 0 or 1 changes nothing and leaves
			// searchKeyword as it was.
			switch (json_data.getInt("ret")) {
			case 0:
				Log.i("获取错误", json_data.getJSONObject("retinfo").getString("errormsg"));
				break;
			case 1:
				JSONObject info_data = json_data.optJSONObject("retinfo");
				Log.i("retinfo_new", info_data.toString());

				// The new filter's page total replaces the old one for the refresh listener.
				activity.searchKeyword = info_data.getJSONObject("page").getString("allpage");
				JSONArray array = info_data.optJSONArray("data");
				// A missing addtitle makes getString throw and stops the loop; items added before
				// it stay in tasks, but the adapter is not notified.
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonobject = array.getJSONObject(i);
					Log.i("data_new", jsonobject.toString());

					// 创建对应的实例对象
					QuestionItem questionItem = new QuestionItem();
					// 赋值该实例对象
					questionItem.setContent(jsonobject.optString("content"));
					questionItem.setLocation(jsonobject.optString("location"));
					questionItem.setTitle(jsonobject.optString("title"));
					questionItem.setUsenum(jsonobject.optString("usenum"));
					questionItem.setFavnum(jsonobject.optString("favnum"));
					questionItem.setShorttype(jsonobject.optString("shorttype"));
					questionItem.setTested(jsonobject.optInt("tested"));
					questionItem.setIsfav(jsonobject.optString("isfav"));
					questionItem.setMapid(jsonobject.optString("mapid"));
					questionItem.setResid(jsonobject.optString("resid"));
					questionItem.setAddtitle(jsonobject.getString("addtitle"));
					// 添加到activity中的list中
					activity.tasks.add(questionItem);
				}
				// 交由适配器去维护
				activity.questionAdapter.notifyDataSetChanged();
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached whether or not the reply held data, so the dialog closes after each answer.
		activity.dismissLoading();

	}

	@Override
	public void onFailure(Throwable error) {
		Log.e("hck", " onFailure" + error.toString());
		activity.dismissLoading();

	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

}
