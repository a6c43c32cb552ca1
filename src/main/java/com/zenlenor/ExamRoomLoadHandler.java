/*
 * Parses the exam-room list reply into PlaceItem objects (id, pid, cityplace, displayorder) and
 * appends them to the activity's rooms. It then sets a new ExamRoomAdapter on roomList. When ret
 * is 0 it toasts the server's errormsg; any other ret value changes nothing.
 */
package com.zenlenor;

import android.util.Log;
import android.widget.Toast;

import com.zenlenor.model.PlaceItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExamRoomLoadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final ExamRoomActivity activity;
	
	ExamRoomLoadHandler(ExamRoomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
	}
	
	@Override
	public void onSuccess(String content) {
		Log.i("place", content);
		try {
			JSONObject json_content = new JSONObject(content);
			int ret_flag = json_content.getInt("ret");
			JSONObject retinfo = json_content.getJSONObject("retinfo");
			
			if(ret_flag == 0) {
				Toast.makeText(activity.getApplication(), retinfo.getString("errormsg"), Toast.LENGTH_SHORT).show();
			}
			if(ret_flag == 1) {
				JSONArray items = retinfo.getJSONArray("list");
				// Each field is read with getString, so a missing key throws and ends the loop,
				// leaving the rooms added so far with no adapter set.
				for(int i=0;i<items.length();i++) {
					JSONObject o = items.getJSONObject(i);
					PlaceItem item = new PlaceItem();
					item.setId(o.getString("id"));
					item.setPid(o.getString("pid"));
					item.setCityPlace(o.getString("cityplace"));
					item.setDisplayOrder(o.getString("displayorder"));
					activity.rooms.add(item);
				}
				Log.i("list_place.size()", String.valueOf(activity.rooms.size()));
				activity.adapter = new ExamRoomAdapter(activity);
				activity.roomList.setAdapter(activity.adapter);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This call is outside the try, so the indicator is dismissed even if parsing throws;
		// onFailure also dismisses it.
		activity.dismissLoading();
	}

	@Override
	public void onFailure(Throwable error) {
		activity.dismissLoading();
	}
	
}
