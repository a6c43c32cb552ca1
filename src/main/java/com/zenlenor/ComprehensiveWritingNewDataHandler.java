/*
 * Parses a ret/retinfo JSON reply for ComprehensiveWritingActivity and swaps in the questions from
 * data, reusing the adapter the activity already set. Only ret 1 changes the list. ret 0 logs
 * errormsg, and a network failure just hides the loading indicator.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replaces ComprehensiveWritingActivity's list with a JSON page of questions and its pageTag.
 */
final class ComprehensiveWritingNewDataHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	private final ComprehensiveWritingActivity activity;
	
	ComprehensiveWritingNewDataHandler(ComprehensiveWritingActivity activity) {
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
	public void onSuccess(String response) {
		Log.i("hck_tpo_newdata", "onSuccess :" + response);
		try {
			JSONObject js = new JSONObject(response);
			int rst = js.getInt("ret");
			if (rst==0){
			JSONObject info=js.getJSONObject("retinfo");
			Log.i("获取错误",info.getString("errormsg"));
			}
			if (rst==1)
			{
				JSONObject info = js.optJSONObject("retinfo");
				Log.i("retinfo_new", info.toString());
				// The new filter's page total replaces the old one for the refresh listener.
				activity.pageTag = info.getJSONObject("page").getString("allpage");
				JSONArray item = info.optJSONArray("data");
				// The list is cleared only after page and data have been read, so a reply missing
				// page keeps the old items. Clearing in place keeps the list object the adapter
				// holds.
				activity.loadedItems.removeAll(activity.loadedItems);
				for (int i = 0; i < item.length(); i++) {
					JSONObject question_item = item.getJSONObject(i);
					
					Log.i("data_new", question_item.toString());
					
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
					// A missing addtitle throws after the clear, leaving a partly filled list and
					// skipping the notifyDataSetChanged below.
					temp.setAddtitle(question_item.getString("addtitle"));
					
					activity.loadedItems.add(temp);
				}
				activity.dataModel.notifyDataSetChanged();
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The loading indicator is hidden whatever the parse outcome.
		activity.dismissLoading();
		
	}

}
