/*
 * Turns the lectures response into Lecture objects, appends them to the owner's lectures list and
 * binds a new WeiclassAdapter over that list. The list is never cleared here, so each successful
 * load adds to what earlier loads left. A ret of 0 shows a short error toast and logs errormsg.
 * Loading is dismissed on failure and after every success.
 */
package com.zenlenor;

import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zenlenor.adapter.WeiclassAdapter;
import com.zenlenor.model.Lecture;

class LecturesLoadHandler extends AsyncHttpResponseHandler {
	
	final LecturesActivity owner;

	LecturesLoadHandler(final LecturesActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onFailure(final Throwable throwable) {
		this.owner.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(final String content) {
		Log.i("Lecture", content);
		try {
			final JSONObject result = new JSONObject(content);
			final int ret = result.getInt("ret");
			if (ret == 0) {
				Toast.makeText(this.owner.getApplication(),
						"数据获取错误", Toast.LENGTH_SHORT).show();
				final JSONObject retinfo = result.getJSONObject("retinfo");
				Log.i("获取错误", retinfo.getString("errormsg"));
			}
			if (ret == 1) {
				final JSONObject retinfo = result.getJSONObject("retinfo");
				final JSONObject lecture_list = retinfo
						.getJSONObject("lectures");
				final JSONArray data = lecture_list.getJSONArray("data");
				// A missing required field throws a JSONException that ends the loop; entries
				// already appended stay in the list, but no adapter is set for this response.
				for (int i = 0; i < data.length(); i++) {
					final JSONObject wei_class = data.getJSONObject(i);
					final Lecture lecture = new Lecture();
					lecture.setUserId(wei_class.getString("userid"));
					lecture.setTitle(wei_class.getString("title"));
					lecture.setViews(wei_class.getString("views"));
					lecture.setImgUrl(wei_class.getString("imgurl"));
					lecture.setId(wei_class.getString("id"));
					lecture.setIsTutor(wei_class.getJSONObject("userinfo")
							.getString("istutor"));
					// Only this field uses optString, so a lecture without istutorteacher still
					// loads; every other field is read with getString and must be present.
					lecture.setIsTutorTeacher(wei_class.getJSONObject("userinfo")
							.optString("istutorteacher"));
					// Adding through a one-element list has the same effect as adding the lecture
					// directly.
					final List<Lecture> lecturestemp = new ArrayList<Lecture>();
					lecturestemp.add(lecture);
					this.owner.lectures.addAll(lecturestemp);
					Log.i("lecture_list++", this.owner.lectures
							.size() + "");
				}
				Log.i("lecture_list", this.owner.lectures.size()
						+ "");
				// 设置适配器
				this.owner.adapter = new WeiclassAdapter(
						this.owner.getApplication(),
						this.owner.lectures);
				this.owner.listView
						.setAdapter(this.owner.adapter);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		this.owner.dismissLoading();
	}
}
