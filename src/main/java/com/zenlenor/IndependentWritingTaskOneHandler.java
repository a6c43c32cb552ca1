/*
 * Handles the first load of the writing screen. It appends the response's questions to
 * selectedItems, stores the total page count in activity.extra, then fills activity.categories
 * from the WRITE topic array. Only after both lists are filled does it build the tabs, bind
 * selection listeners and create the ForecastListAdapter over selectedItems for innerListView.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;
import com.zenlenor.model.TopicItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class IndependentWritingTaskOneHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final IndependentWritingActivity activity ;
	IndependentWritingTaskOneHandler(IndependentWritingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFailure(Throwable arg0) {
		Log.e("hck", " onFailure" + arg0.toString());
		activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String response) {
		Log.i("hck_task1", "onSuccess :" + response);
		try {
			JSONObject josnObject = new JSONObject(response);

			int ret = josnObject.getInt("ret");
			if (ret == 0) {
				JSONObject retinfo = josnObject.getJSONObject("retinfo");
				Log.i("获取错误", retinfo.getString("errormsg"));

			}
			if (ret == 1) {
				JSONObject retinfo = josnObject.optJSONObject("retinfo");
				JSONObject pageObject =retinfo.getJSONObject("page");
				activity.extra = pageObject.getString("allpage");
				JSONArray array = retinfo.optJSONArray("data");

				for (int i = 0; i < array.length(); i++) {
					JSONObject juObject = array.getJSONObject(i);
					QuestionItem item = new QuestionItem();
					item.setContent(juObject.optString("content"));
					item.setLocation(juObject.optString("location"));
					item.setTitle(juObject.optString("title"));
					item.setUseNum(juObject.optString("usenum"));
					item.setFavNum(juObject.optString("favnum"));
					item.setShortType(juObject.optString("shorttype"));
					item.setTested(juObject.optInt("tested"));
					item.setIsFav(juObject.optString("isfav"));
					item.setMapId(juObject.optString("mapid"));
					item.setResId(juObject.optString("resid"));
					item.setAddTitle(juObject.getString("addtitle"));

					activity.selectedItems.add(item);

				}
				// topics is read with getJSONObject, so a response without it throws and the tabs
				// and adapter are never set up, though the questions were already added.
				JSONObject topics = retinfo.getJSONObject("topics");
				JSONArray writeTopics = topics.optJSONArray("WRITE");
				Log.i("Arraytask1", writeTopics.length() + writeTopics.toString());
				for (int i = 0; i < writeTopics.length(); i++) {
					JSONObject juObject = writeTopics.getJSONObject(i);
					TopicItem topicItem = new TopicItem();
					// Both keys are required; a missing one throws and stops the topic loop with
					// the earlier categories kept.
					topicItem.setDisplayName(juObject.getString("displyname"));
					topicItem.setValue(juObject.getString("value"));
					activity.categories.add(topicItem);
					Log.i("list_task1", activity.categories.size()+
							activity.categories.toString());
				}
				activity.initTabs();
				activity.setupTabs();
				activity.bindSelectListeners();
				// A new adapter is built over the same selectedItems list that the load-more and
				// refresh handlers change and then notify.
				activity.adapter = new ForecastListAdapter(activity,
						activity.getApplication(), activity.selectedItems);
				activity.innerListView.setAdapter(activity.adapter);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after any ret and after a caught JSONException.
		activity.dismissLoading();
	}
}
