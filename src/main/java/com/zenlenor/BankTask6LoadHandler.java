/*
 * Handles the first reply for BankTask6Activity, which both fills the question list and builds the
 * screen around it. When ret is 1, it stores allpage in pageTag, turns each data entry into a
 * QuestionItem in loadedItems, and adds each TASK6 topic to subjectList. It then calls initTabs,
 * setupTabs and setListeners before wrapping loadedItems in a new ForecastListAdapter. A network
 * failure only hides the loading indicator, leaving the screen without tabs or an adapter.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;
import com.zenlenor.model.TopicItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BankTask6LoadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	private final BankTask6Activity activity;
	
	BankTask6LoadHandler(BankTask6Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable arg0) {
		Log.e("hck", " onFailure"+arg0.toString());	
		activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String arg0) {
		Log.i("hck_task6", "onSuccess :" + arg0);
		try {
			JSONObject js = new JSONObject(arg0);
			int rst = js.getInt("ret");
			// ret 0 only logs errormsg, so no tabs or adapter are built.
			if (rst==0){
			JSONObject info1=js.getJSONObject("retinfo");
			Log.i("获取错误",info1.getString("errormsg"));
			}
			if (rst==1)
			{
				JSONObject info = js.optJSONObject("retinfo");
				JSONObject page=info.getJSONObject("page");
				activity.pageTag=page.getString("allpage");
				JSONArray item = info.optJSONArray("data");
				for (int i = 0; i < item.length(); i++) {
					JSONObject question_item = item.getJSONObject(i);
					QuestionItem temp = new QuestionItem();
					temp.setContent(question_item.optString("content"));
					temp.setLocation(question_item.optString("location"));
					temp.setTitle(question_item.optString("title"));
					temp.setUsenum(question_item.optString("usenum"));
					temp.setFavnum(question_item.optString("favnum"));
					temp.setShorttype(question_item.optString("shorttype"));
					temp.setTested(question_item.optInt("tested"));
					temp.setIsfav(question_item.optString("isfav"));
					temp.setMapid(question_item.optString("mapid"));
					temp.setResid(question_item.optString("resid"));	
					// A missing addtitle throws here, which skips the topics and the whole tab and
					// adapter setup below.
					temp.setAddtitle(question_item.getString("addtitle"));
					
					activity.loadedItems.add(temp);
				}
			
				JSONObject tasks = info.getJSONObject("topics");
				JSONArray TPO_data = tasks.optJSONArray("TASK6");
				// A reply without TASK6 gives an empty topic list instead of null, so the tab
				// setup still runs with no subjects.
				if (TPO_data == null) TPO_data = new JSONArray();
				
				for (int i = 0; i < TPO_data.length(); i++) {
					JSONObject question_type_item = TPO_data.getJSONObject(i);
					TopicItem temp1 = new TopicItem();
					temp1.setDisplayName(question_type_item.getString("displyname"));
					temp1.setValue(question_type_item.getString("value"));
					activity.subjectList.add(temp1);
				}
				// The tabs need subjectList filled first. The adapter wraps the same loadedItems
				// list that later handlers append to, so those handlers only need to notify it.
				activity.initTabs();
				activity.setupTabs();
				activity.setListeners();
				activity.dataModel = new ForecastListAdapter(activity, activity, activity.loadedItems);
				activity.listView.setAdapter(activity.dataModel);
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached after both success and a parse failure, so the loading indicator always ends
		// here.
		activity.dismissLoading();
		
	}

}
