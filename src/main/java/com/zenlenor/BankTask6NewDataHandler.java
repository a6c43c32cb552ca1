/*
 * Parses a ret/retinfo JSON reply for BankTask6Activity, assuming the adapter already exists, and
 * leaves the tabs and the pull view alone. Items are added to loadedItems without clearing it
 * first. dataModel is notified only when ret is 1 and every item parsed.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends a JSON page of questions to BankTask6Activity's list and takes its pageTag.
 */
final class BankTask6NewDataHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	private final BankTask6Activity activity;
	
	BankTask6NewDataHandler(BankTask6Activity activity) {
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
		Log.i("hck_tpo_newdata", "onSuccess :" + arg0);
		try {
			JSONObject js = new JSONObject(arg0);
			int rst = js.getInt("ret");
			// ret 0 only logs errormsg, leaving the list, pageTag and adapter unchanged.
			if (rst==0){
			JSONObject info1=js.getJSONObject("retinfo");
			Log.i("获取错误",info1.getString("errormsg"));
			}
			if (rst==1)
			{
				JSONObject info = js.optJSONObject("retinfo");
				Log.i("retinfo_new", info.toString());
				// The new filter's page total replaces the old one for the refresh listener.
				activity.pageTag = info.getJSONObject("page").getString("allpage");
				JSONArray item = info.optJSONArray("data");
				for (int i = 0; i < item.length(); i++) {
					JSONObject question_item = item.getJSONObject(i);
					
					// Every raw item is logged, one log line per question.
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
					// getString throws on a missing addtitle. The earlier items stay added, but
					// the notifyDataSetChanged below is skipped, so they show only at the next
					// redraw.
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
