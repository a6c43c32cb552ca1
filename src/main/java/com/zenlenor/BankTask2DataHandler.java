/*
 * Builds the BankTask2Activity screen from its first server response. On ret 1 each data entry
 * becomes a QuestionItem appended to tasks, the page total goes into searchKeyword, and the TASK2
 * topics fill categories. Only then are the tabs set up and the list adapter created over tasks. A
 * network failure, ret 0 and JSON errors all end at dismissLoading without building tabs.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;
import com.zenlenor.model.TopicItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BankTask2DataHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final BankTask2Activity activity;
	
	BankTask2DataHandler(BankTask2Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable error) {

		Log.e("hck", " onFailure"+error.toString());
		activity.dismissLoading();
	}

	@Override
	public void onFinish() {

		super.onFinish();
	}

	@Override
	public void onSuccess(String response) {

		Log.i("hck_task2", "onSuccess :"+response);
		try {
			JSONObject object = new JSONObject(response);
			// A missing or non-numeric "ret" throws here, so control skips to the catch and then
			// to dismissLoading.
			int ret = object.getInt("ret");
			if(ret==0){
				String errormsg =object.getJSONObject("retinfo").getString("errormsg");
				Log.i("获取错误", errormsg);
			}
			if(ret==1){
				JSONObject retinfo = object.optJSONObject("retinfo");

				// The total stays a string; the refresh listener parses it with parseInt when
				// comparing it with page.
				activity.searchKeyword = retinfo.getJSONObject("page").getString("allpage");
				JSONArray array = retinfo.optJSONArray("data");
				for(int i=0;i<array.length();i++)
				{
					JSONObject jsonObject = array.getJSONObject(i);
					Log.i("data_task", jsonObject.toString());
					QuestionItem item = new QuestionItem();
					item.setContent(jsonObject.optString("content"));
					item.setLocation(jsonObject.optString("location"));
					item.setTitle(jsonObject.optString("title"));
					item.setUseNum(jsonObject.optString("usenum"));
					item.setFavNum(jsonObject.optString("favnum"));
					item.setShortType(jsonObject.optString("shorttype"));
					item.setTested(jsonObject.optInt("tested"));
					item.setIsFav(jsonObject.optString("isfav"));
					item.setMapId(jsonObject.optString("mapid"));
					item.setResId(jsonObject.optString("resid"));
					// Unlike the opt calls, getString throws when addtitle is absent, which ends
					// the parse before the topics, tabs and adapter are set up.
					item.setAddTitle(jsonObject.getString("addtitle"));
					activity.tasks.add(item);
				}
				
				 
				JSONArray topics = retinfo.getJSONObject("topics").getJSONArray("TASK2");

				for(int j =0;j<topics.length();j++){
					JSONObject topic = topics.getJSONObject(j);
					TopicItem topicItem = new TopicItem();
					topicItem.setDisplayName(topic.getString("displyname"));
					topicItem.setValue(topic.getString("value"));
					activity.categories.add(topicItem);
				}
				
				// These calls run only after categories and tasks are filled, and the adapter is
				// created last so that it wraps the filled tasks list.
				activity.initExpandTabs();
				activity.setupTabBar();
				activity.bindTabListeners();
				activity.questionAdapter = new ForecastListAdapter(activity, activity.getApplication(), activity.tasks);
				activity.listView.setAdapter(activity.questionAdapter);
			}
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		activity.dismissLoading();
	}

}
