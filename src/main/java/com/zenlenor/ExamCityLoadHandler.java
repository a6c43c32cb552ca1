/*
 * Parses the exam-city list reply into PlaceItem objects and appends them to the activity's
 * cities. It then builds a new ExamCityAdapter and sets it on cityList. The loading indicator is
 * dismissed after any reply, even malformed JSON, and also on network failure.
 */
package com.zenlenor;

import android.util.Log;
import android.widget.Toast;

import com.zenlenor.model.PlaceItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExamCityLoadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final ExamCityActivity activity;
	
	ExamCityLoadHandler(ExamCityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
	}
	
	@Override
	public void onSuccess(String content) {
		Log.i("examplace", content);
		try {
			JSONObject json_content = new JSONObject(content);
			int ret_flag = json_content.getInt("ret");
			JSONObject retinfo = json_content.getJSONObject("retinfo");
			
			if(ret_flag == 0) {
				// ret 0 shows the server's errormsg. Any ret other than 0
				// or 1 changes nothing.
				Toast.makeText(activity.getApplication(), retinfo.getString("errormsg"), Toast.LENGTH_SHORT).show();
			}
			if(ret_flag == 1) {
				JSONArray items = retinfo.getJSONArray("list");
				// Items are appended, not replacing what is there, so a second successful load
				// adds its entries after the existing ones.
				for(int i=0;i<items.length();i++) {
					JSONObject o = items.getJSONObject(i);
					PlaceItem item = new PlaceItem();
					item.setId(o.getString("id"));
					item.setPid(o.getString("pid"));
					item.setCityPlace(o.getString("cityplace"));
					item.setDisplayOrder(o.getString("displayorder"));
					activity.cities.add(item);
				}
				activity.adapter = new ExamCityAdapter(activity);
				activity.cityList.setAdapter(activity.adapter);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This call sits outside the try, so the indicator is dismissed even when parsing throws.
		activity.dismissLoading();
	}

	@Override
	public void onFailure(Throwable error) {
		activity.dismissLoading();
	}
	
}
