/*
 * Handles the reply to saving the next exam date. When ret is 1 it toasts success and finishes the
 * screen. If the starting intent had "where" set to true, it first returns newDate as the
 * "newdate" extra with RESULT_OK. When ret is 0 it toasts errormsg.
 */
package com.zenlenor;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateNextExamDateHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final ExamTimeActivity activity;
	
	UpdateNextExamDateHandler(ExamTimeActivity activity) {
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
		Log.i("updatenextexamdate", content);
		try {
			JSONObject json_content = new JSONObject(content);
			int ret_flag = json_content.getInt("ret");
			JSONObject retinfo = json_content.getJSONObject("retinfo");
			if(ret_flag == 0) {
				activity.showToast(retinfo.getString("errormsg"));
			}
			
			if(ret_flag == 1) {
				activity.showToast("考试日期保存成功");
				if(activity.getIntent().getBooleanExtra("where", false) == true) {
					// The starting intent is reused as the result, so the caller gets back its own
					// extras plus newdate.
					Intent i = activity.getIntent();
					i.putExtra("newdate", activity.newDate);
					activity.setResult(Activity.RESULT_OK, i);
					activity.finish();
				} else {
					activity.finish();
				}
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.dismissLoading();
	}
	
}
