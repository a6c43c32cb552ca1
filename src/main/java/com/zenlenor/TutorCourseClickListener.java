/*
 * Opens a tutor course row's web page. The row's tag is the course JSON set by
 * UserInfoResponseHandler2, and its url field goes to TutorWebActivity as the url extra; a course
 * without url only logs the error.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class TutorCourseClickListener implements View.OnClickListener {

	private final UserInfoResponseHandler2 handler;

	TutorCourseClickListener(UserInfoResponseHandler2 handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		JSONObject courseObject = (JSONObject) v.getTag();
		try {
			String url = courseObject.getString("url");
			Intent intent = new Intent(handler.activity.getApplication(), TutorWebActivity.class);
			intent.putExtra("url", url);
			handler.activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
