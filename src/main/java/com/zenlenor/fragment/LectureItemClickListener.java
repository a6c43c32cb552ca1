/*
 * Opens a lecture when a lecture row is tapped, using the JSONObject that was stored as the tapped
 * view's tag.
 */
package com.zenlenor.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlenor.ListenLectureActivity;
import com.zenlenor.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

class LectureItemClickListener implements View.OnClickListener {
	final LectureFragment lectureFragment;

	LectureItemClickListener(LectureFragment lecturefragment) {
		lectureFragment = lecturefragment;
	}

	@Override
	public void onClick(View v) {

		try {
			JSONObject todo = (JSONObject) v.getTag();
			// A chapter of "speak" sets the global MyApplication.appFlavor to "kouyu", and any
			// other chapter sets it to "xiezuo". This happens before the activity starts.
			if (todo.getString("chapter").equals("speak")) {
				MyApplication.appFlavor = "kouyu";
			} else {
				MyApplication.appFlavor = "xiezuo";
			}
			String lectureid = todo.getString("id");
			Intent intent = new Intent(lectureFragment.getHostContext(),
					ListenLectureActivity.class);
			intent.putExtra("lectureid", lectureid);
			lectureFragment.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
