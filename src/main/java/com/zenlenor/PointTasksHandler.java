/*
 * Handles the key-question list reply for the forecast screen. When ret is 1 it sets the heading
 * from pointname and the task type, and turns each "data" entry into a QuestionItem appended to
 * items. It also reads the "topics" TASK1 array into historyItems and TASK2 into futureItems, and
 * finally binds items through a new ForecastListAdapter. When ret is 0 it toasts errormsg. Loading
 * is dismissed after every reply and on failure.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;
import com.zenlenor.model.TopicItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PointTasksHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final ForecastActivity activity;
	
	PointTasksHandler(ForecastActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onFailure(Throwable error) {
		activity.dismissLoading();
	}

	@Override
	public void onSuccess(String content) {
		Log.i("pointtasks", content);
		try {
			JSONObject json_content = new JSONObject(content);
			int ret_flag = json_content.getInt("ret");
			JSONObject retinfo = json_content.getJSONObject("retinfo");
			if(ret_flag == 0) {
				activity.showToast(retinfo.getString("errormsg"));
			}
			if(ret_flag == 1) {
				JSONObject page = retinfo.getJSONObject("page");
				Log.i("page", page.getString("allpage"));
				
				// A taskType of "task1" or "task2" maps to the upper-case label. Any other value
				// leaves taskName null, and the concatenated heading then shows the text "null".
				String taskName = null;
				if(activity.taskType.equals("task1")) {
					taskName = "TASK1";
				}
				if(activity.taskType.equals("task2")) {
					taskName = "TASK2";
				}
				activity.monthText.setText(retinfo.getString("pointname")+"重点机经  "+taskName);
				
				JSONArray data = retinfo.getJSONArray("data");
				
				for(int i=0;i<data.length();i++) {
					JSONObject o = data.getJSONObject(i);
					QuestionItem item = new QuestionItem();
					item.setContent(o.getString("content"));
					item.setLocation(o.getString("location"));
					item.setTitle(o.getString("title"));
					item.setUseNum(o.getString("usenum"));
					item.setFavNum(o.getString("favnum"));
					item.setShortType(o.getString("shorttype"));
					// "tested" is read as an int while the other fields are strings, so a
					// non-numeric value throws JSONException and ends parsing.
					item.setTested(o.getInt("tested"));
					item.setIsFav(o.getString("isfav"));
					item.setMapId(o.getString("mapid"));
					item.setResId(o.getString("resid"));
					item.setAddTitle(o.getString("addtitle"));
					activity.items.add(item);
				}
				
				JSONObject topics = retinfo.getJSONObject("topics");
				JSONArray task1 = topics.getJSONArray("TASK1");
				for(int i=0;i<task1.length();i++) {
					JSONObject o = task1.getJSONObject(i);
					TopicItem item = new TopicItem();
					// The key must match the reply exactly, because getString throws if
					// "displyname" is absent.
					item.setDisplayName(o.getString("displyname"));
					item.setValue(o.getString("value"));
					activity.historyItems.add(item);
				}
				JSONArray task2 = topics.getJSONArray("TASK2");
				for(int i=0;i<task2.length();i++) {
					JSONObject o = task2.getJSONObject(i);
					TopicItem item = new TopicItem();
					item.setDisplayName(o.getString("displyname"));
					item.setValue(o.getString("value"));
					activity.futureItems.add(item);
				}
				// items, historyItems and futureItems are only appended to, never cleared, so
				// entries from earlier replies stay in them.
				activity.forecastAdapter = new ForecastListAdapter(activity,activity.getApplication(),activity.items);
				activity.listView.setAdapter(activity.forecastAdapter);
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.dismissLoading();
	}
	
}
