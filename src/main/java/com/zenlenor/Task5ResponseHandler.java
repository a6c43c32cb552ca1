/*
 * Handles the first load of BankTask5Activity. It fills loadedItems with the question items and
 * subjectList with the TASK5 topic entries, then builds the filter tabs and their listeners and
 * attaches a new ForecastListAdapter over loadedItems to the list view. The dialog closes after
 * any reply or failure. If parsing throws, the screen keeps no tabs and no adapter, and the items
 * added before the error are not shown.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;
import com.zenlenor.model.TopicItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Task5ResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final BankTask5Activity activity;

	Task5ResponseHandler(BankTask5Activity activity) {
		this.activity = activity;
	}
	 @Override
	    public void onSuccess(String response) {
	        Log.i("hck_task5", "onSuccess :" + response);

	        try {
	            JSONObject json_data = new JSONObject(response);
	            // ret 1 is the only code that builds the screen; ret 0 logs errormsg, and other
	            // codes do nothing.
	            switch (json_data.getInt("ret")) {
	                case 0:
	                    Log.i("获取错误", json_data.getJSONObject("retinfo").getString("errormsg"));
	                    break;
	                case 1:
	                    JSONObject info_data = json_data.optJSONObject("retinfo");
	                    activity.pageTag = info_data.getJSONObject("page").getString("allpage");
	                    JSONArray array = info_data.optJSONArray("data");
	                    // Items are added in reply order; a missing addtitle throws and skips
	                    // everything after it, including the topics and the tabs.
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
	                        activity.loadedItems.add(questionItem);
	                    }
	                    // A missing "topics" object throws and skips the tab and adapter setup,
	                    // while a missing TASK5 array only yields an empty subjectList.
	                    JSONObject json_2nd = info_data.getJSONObject("topics");
	                    JSONArray TopicsArray = json_2nd.optJSONArray("TASK5");
	                    if (TopicsArray == null) TopicsArray = new JSONArray();

	                    for (int i = 0; i < TopicsArray.length(); i++) {
	                        JSONObject jsonobject = TopicsArray.getJSONObject(i);
	                        // 创建对应的实例对象
	                        TopicItem topicItem = new TopicItem();
	                        // 赋值该实例对象
	                        topicItem.setDisplayName(jsonobject.getString("displyname"));
	                        topicItem.setValue(jsonobject.getString("value"));
	                        // 添加到activity中的list中
	                        activity.subjectList.add(topicItem);
	                    }
	                    // Runs after subjectList is filled. The adapter built next wraps
	                    // loadedItems with its items already in place, so this first page needs no
	                    // notify call.
	                    activity.initTabs();
	                    activity.setupTabs();
	                    activity.setListeners();
	                    activity.dataModel = new ForecastListAdapter(activity, activity,
	                            activity.loadedItems);
	                    activity.listView.setAdapter(activity.dataModel);

	                    break;
	            }
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }

	        // Closes the dialog whether or not the screen was built.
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
