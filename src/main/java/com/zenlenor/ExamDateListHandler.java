/*
 * Fills the exam-time screen's dates from the reply's "list" array of strings and shows them
 * through a new StringListAdapter on examList. When ret is 0 it shows the server's errormsg
 * instead. Loading is dismissed after every reply and on network failure.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.adapter.StringListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExamDateListHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final ExamTimeActivity activity;
	
	ExamDateListHandler(ExamTimeActivity activity) {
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
		Log.i("examdatelist", content);
		try {
			JSONObject json_content = new JSONObject(content);
			int ret_flag = json_content.getInt("ret");
			JSONObject retinfo = json_content.getJSONObject("retinfo");
			if(ret_flag == 0) {
				activity.showToast(retinfo.getString("errormsg"));
			}
			
			if(ret_flag == 1) {
				JSONArray items = retinfo.getJSONArray("list");
				// Each entry is read as plain text, and that same string is later stored as
				// newDate when its row is tapped.
				for(int i=0;i<items.length();i++) {
					activity.dates.add(items.getString(i));
				}
				activity.adapter = new StringListAdapter(activity,activity.dates);
				activity.examList.setAdapter(activity.adapter);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.dismissLoading();
	}
	
}
