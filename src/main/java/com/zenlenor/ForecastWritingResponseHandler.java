/*
 * Handles the response for a month's key writing tasks. It appends QuestionItem models to the
 * activity's items and WRITE topic choices to otherItems, sets the header text, then binds a new
 * ForecastListAdapter over items to the list view. Both lists belong to the activity and are only
 * ever appended to here. The loading indicator is dismissed on failure and after any success
 * response.
 */
package com.zenlenor;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;
import com.zenlenor.model.TopicItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ForecastWritingResponseHandler extends AsyncHttpResponseHandler{
    final ForecastWritingActivity activity;
    
	ForecastWritingResponseHandler(ForecastWritingActivity forecastWritingActivity) {
		activity = forecastWritingActivity;
	}
    public void onFailure(Throwable arg0) {
    	activity.dismissLoading();
    }
    public void onFinish() {
    	super.onFinish();
    	
    }

    public void onSuccess(String arg0) {
    	Log.i("pointtasks", arg0);
		try {
			JSONObject resultJson = new JSONObject(arg0);
			int retCode = resultJson.getInt("ret");
			JSONObject retinfo = resultJson.getJSONObject("retinfo");
			if (retCode == 0) {
				activity.showToast(retinfo.getString("errormsg"));
			}
			if (retCode == 1)
			{		
				JSONObject page = retinfo.getJSONObject("page");
				Log.i("page", page.getString("allpage"));
				// The header suffix is set only when the activity's task type is write.
				String otherTopicName = null;
				if (activity.taskType.equals("write"))
				{
					otherTopicName = "独立写作";
				}
				
				activity.monthText.setText(retinfo.getString("pointname") + "重点机经  " +otherTopicName);
				JSONArray data = retinfo.getJSONArray("data");
				// Every task object needs all the fields below, with tested as an integer; if one
				// is missing, the loop stops and the adapter is not rebuilt for this response.
				for (int i = 0; i < data.length(); i++)
				{				
					JSONObject tempObject = data.getJSONObject(i);
					QuestionItem tempItem = new QuestionItem();
					tempItem.setContent(tempObject.getString("content"));
					tempItem.setLocation(tempObject.getString("location"));
					tempItem.setTitle(tempObject.getString("title"));
					tempItem.setUseNum(tempObject.getString("usenum"));
					tempItem.setFavNum(tempObject.getString("favnum"));
					tempItem.setShortType(tempObject.getString("shorttype"));
					tempItem.setTested(tempObject.getInt("tested"));
					
					tempItem.setIsFav(tempObject.getString("isfav"));
					tempItem.setMapId(tempObject.getString("mapid"));
					tempItem.setResId(tempObject.getString("resid"));
					tempItem.setAddTitle(tempObject.getString("addtitle"));
					activity.items.add(tempItem);
				}	
				
				
				// Topic choices come from the WRITE array under topics, read with the displyname
				// key as the response spells it.
				JSONObject topics = retinfo.getJSONObject("topics");
				JSONArray otherTopics = topics.getJSONArray("WRITE");
				
				for (int i = 0; i < otherTopics.length(); i++)
				{					
					JSONObject tempObject = otherTopics.getJSONObject(i);
					TopicItem tempItem = new TopicItem();
					tempItem.setDisplayName(tempObject.getString("displyname"));
					tempItem.setValue(tempObject.getString("value"));
					activity.otherItems.add(tempItem);
				}
				
				// A fresh adapter is made for each response over the shared items list, so any
				// items still in that list from earlier are shown too.
				activity.writingAdapter = new ForecastListAdapter(activity, activity.getApplication(), activity.items);
				activity.listView.setAdapter(activity.writingAdapter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	activity.dismissLoading();
    }
}
