/*
 * Parses the task list response for NewListenListActivity. Each task in retinfo.list.data becomes
 * a ListenResource with child question entries; it is appended to the activity's resources and
 * written to the local listen table. After the loop, the code calls initItemFlags and
 * buildContentMaps, which both index by resources, and then refreshes listAdapter. A ret of 0 only
 * logs the message, and the loading indicator is dismissed after a failure and after any success
 * response.
 */
package com.zenlenor.listen;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zenlenor.model.ListenResource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class TasksCallback extends AsyncHttpResponseHandler {
	final NewListenListActivity activity;
	
	TasksCallback(NewListenListActivity activity) {
		this.activity = activity;
	}
	
	public void onFailure(Throwable error){
		Log.i("error", error.toString());
		this.activity.dismissLoading();
	}
	
	public void onFinish() {
		super.onFinish();
	}

	public void onSuccess(String jsonText) {
		Log.i("content", jsonText);
		try {
			JSONObject content = new JSONObject(jsonText);
			int ret = content.getInt("ret");
			if (ret == 0) {
				String errormsg = content.getJSONObject("retinfo").getString("errormsg");
				Log.i("content", errormsg);
			}
			if (ret == 1) {
				JSONObject data = content.getJSONObject("retinfo");
				JSONObject list = data.getJSONObject("list");
				JSONArray dataArray = list.optJSONArray("data");
				// Any JSON or database exception ends the loop and skips the flag, map and adapter
				// steps below, while tasks already added stay in resources.
				for (int i=0;i<dataArray.length();i++){
					JSONObject taskDetail = dataArray.getJSONObject(i);
					ListenResource resource = new ListenResource();
					resource.setResid(taskDetail.getString("resid"));
					resource.setTitle(taskDetail.getString("title"));
					resource.setShortTitle(taskDetail.getString("short_title"));
					resource.setContentAudioUrl(taskDetail.getString("content_audio_url"));
					resource.setContentImgUrl(taskDetail.getString("content_img_url"));
					resource.setStructureImgUrl(taskDetail.getString("structure_img_url"));
					JSONArray children = taskDetail.optJSONArray("children");
					List questions = new ArrayList();
					for(int j=0;j<children.length();j++){
						JSONObject questionsDetail = children.getJSONObject(j);
						ListenResource child = new ListenResource();
						child.setQuestionAudioUrl(questionsDetail.getString("question_audio_url"));
						// getString throws on a missing key; an empty question_audio1_url is
						// stored as is and later left out by buildContentMaps.
						child.setQuestionAudio1Url(questionsDetail.getString("question_audio1_url"));
						questions.add(child);
					}
					resource.setChildren(questions);
					activity.resources.add(resource);
					// Each resid keeps one row: an existing row has its content and topic_name
					// replaced and keeps its progress, while a new row starts with progress 0.
					SQLiteDatabase db = this.activity.openDatabase();
					Cursor cursor = db.rawQuery("select * from listen where resid =?", new String[]{taskDetail.getString("resid")});
					if (cursor.getCount() > 0) {
						ContentValues values = new ContentValues();
						values.put("resid", resource.getResid());
						values.put("content", taskDetail.toString());
						// The path uses the task's position in this response, not its resid. For
						// example, i = 2 gives
						// data/data/com.zenlenor/files/listen/2/content_audio.mp3.
						values.put("topic_name", "data/data/com.zenlenor/files/"+"listen"+"/"+i+"/content_audio.mp3");
						db.update("listen", values, "resid=?", new String[]{taskDetail.getString("resid")});
					} else {
						ContentValues values = new ContentValues();
						values.put("resid", resource.getResid());
						values.put("content", taskDetail.toString());
						values.put("topic_name", "data/data/com.zenlenor/files/"+"listen"+"/"+i+"/content_audio.mp3");
						values.put("progress", 0);
						db.insert("listen", null, values);
					}
				}
				// These calls run only after every task has been added, because both loop over
				// resources to build their per-task entries.
				this.activity.initItemFlags();
				this.activity.buildContentMaps();
				Log.i("list", activity.resources.toString());
				this.activity.listAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.activity.dismissLoading();
	}
}
