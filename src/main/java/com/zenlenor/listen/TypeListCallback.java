/*
 * Handles the topics response for NewListenTypeActivity. On ret 1 it parses retinfo.list.structure
 * and retinfo.list.talk into the activity's two lists, gives each grid its own TypeAdapter, and
 * sets the title. Both lists are parsed before either adapter is set, so a bad item in either
 * array leaves both grids without new adapters.
 */
package com.zenlenor.listen;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zenlenor.adapter.TypeAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

class TypeListCallback extends AsyncHttpResponseHandler {

	final NewListenTypeActivity activity;
	
	TypeListCallback(NewListenTypeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable error) {
		Log.i("error", error.toString());
		this.activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
	
	@Override
	public void onSuccess(String jsonText) {
		Log.i("content", jsonText);
		try {
			JSONObject content = new JSONObject(jsonText);
			int ret = content.getInt("ret");
			if (ret == 0) {
				String errormsg = content.getJSONObject("retinfo").getString("errormsg");
				Log.i("获取错误", errormsg);
			}
			if (ret == 1) {
				JSONObject data = content.getJSONObject("retinfo");
				JSONObject list = data.getJSONObject("list");
				JSONArray structureItems = list.optJSONArray("structure");
				JSONArray talkItems = list.optJSONArray("talk");
				// The parsed lists replace the activity's fields, and the adapters below are built
				// on these same list objects.
				activity.structureItems = activity.parseItems(structureItems);
				activity.talkItems = activity.parseItems(talkItems);
				TypeAdapter structureAdapter = new TypeAdapter(activity.structureItems, activity);			
				TypeAdapter talkAdapter = new TypeAdapter(activity.talkItems, activity);			
				activity.structureGrid.setAdapter(structureAdapter);
				activity.topicGrid.setAdapter(talkAdapter);
				activity.titleText.setText(activity.title);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity. dismissLoading();
	}
}
