/*
 * Handles the reply to saving the chosen exam room. When ret is 1 it toasts success, starts
 * UserinfoActivity with request code 3 and finishes the room screen. When ret is 0 it toasts a
 * save-failed message that includes the server's errormsg.
 */
package com.zenlenor;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class ExamRoomUpdateHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final ExamRoomActivity activity;
	
	ExamRoomUpdateHandler(ExamRoomActivity activity) {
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
		Log.i("updateexamplace", content);
		try {
			JSONObject json_content = new JSONObject(content);
			int ret_flag = json_content.getInt("ret");
			JSONObject retinfo = json_content.getJSONObject("retinfo");
			
			if(ret_flag == 0) {
				Toast.makeText(activity.getApplication(), "考场信息存储失败:"+retinfo.getString("errormsg"), Toast.LENGTH_SHORT).show();
			}
			
			if(ret_flag == 1) {
				Toast.makeText(activity.getApplication(), "考场信息存储成功", Toast.LENGTH_SHORT).show();
				Intent i = new Intent();
				i.setClass(activity.getApplication(), UserinfoActivity.class);
				// With CLEAR_TOP, an existing UserinfoActivity in the task is brought forward and
				// the activities above it are closed, instead of a new copy being stacked.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivityForResult(i, 3);
				activity.finish();
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.dismissLoading();
	}
	
}
