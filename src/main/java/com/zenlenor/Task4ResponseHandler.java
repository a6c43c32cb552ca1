/*
 * Handles the first load of BankTask4Activity. It fills tasks with the question items and
 * categories with the TASK4 topic entries, then builds the filter tabs and attaches a new
 * ForecastListAdapter over tasks to the list view. The dialog closes after any reply or failure. A
 * parse error leaves the tabs and the adapter unbuilt.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;
import com.zenlenor.model.TopicItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Task4ResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final BankTask4Activity activity;

	Task4ResponseHandler(BankTask4Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(String response) {
		Log.i("hck_task4", "onSuccess :" + response);
		try {
			JSONObject json_data = new JSONObject(response);
			// ret 1 is the only code that builds the screen; ret 0 logs errormsg, and other codes
			// do nothing.
			switch (json_data.getInt("ret")) {
			case 0:
				Log.i("获取错误", json_data.getJSONObject("retinfo").getString("errormsg"));
				break;
			case 1:
				JSONObject info_data = json_data.optJSONObject("retinfo");
				activity.searchKeyword = info_data.getJSONObject("page").getString("allpage");
				JSONArray array = info_data.optJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonobject = array.getJSONObject(i);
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
				// A missing "topics" object throws and skips the tab and adapter setup, while a
				// missing TASK4 array only yields no categories.
				JSONObject json_2nd = info_data.getJSONObject("topics");
				JSONArray TopicsArray = json_2nd.optJSONArray("TASK4");
				if (TopicsArray == null) TopicsArray = new JSONArray();
				for (int i = 0; i < TopicsArray.length(); i++) {
					JSONObject jsonobject = TopicsArray.getJSONObject(i);
					// 创建对应的实例对象
					TopicItem topicItem = new TopicItem();
					// 赋值该实例对象
					topicItem.setDisplayName(jsonobject.getString("displyname"));
					topicItem.setValue(jsonobject.getString("value"));
					// 添加到activity中的list中
					activity.categories.add(topicItem);
				}

				// Runs after categories is filled. The adapter is built after every item is
				// already in tasks, so it starts out showing this first page without a notify
				// call.
				activity.initExpandTabs();
				activity.setupTabBar();
				activity.bindTabListeners();
				activity.questionAdapter = new ForecastListAdapter(
						activity, activity, activity.tasks);
				activity.listView.setAdapter(activity.questionAdapter);
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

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
