/*
 * Parses one page of lectures into Lecture objects, appends them to the activity's items list, and
 * rebinds the list view. A "ret" of 0 shows a generic fetch-error toast and logs the server's
 * message. A "ret" of 1 also stores the total page count in tempValue, which ListenRefreshListener
 * compares against page.
 */
package com.zenlenor;

import android.util.Log;
import android.widget.Toast;

import com.zenlenor.adapter.WeiclassAdapter;
import com.zenlenor.model.Lecture;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LectureListCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final MyListenActivity activity;

    LectureListCallback(MyListenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable arg0) {
        activity.dismissLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(String response) {
        Log.i("mylistenlecture", response);
        try {
            JSONObject lectureResultSet = new JSONObject(response);
            int lectureResultNumber = lectureResultSet.getInt("ret");
            if (lectureResultNumber == 0) {
                Toast.makeText(activity.getApplication(), "数据获取错误", Toast.LENGTH_SHORT).show();
                String errorMsg = lectureResultSet.getJSONObject("retinfo").getString("errormsg");
                Log.i("获取错误", errorMsg);
            }
            if (lectureResultNumber == 1) {
                JSONObject lectureContent = lectureResultSet.getJSONObject("retinfo");
                JSONArray lectureArray = lectureContent.getJSONObject("lectures").getJSONArray("data");
                activity.lectureText.setText("微课堂");
                for (int i = 0; i < lectureArray.length(); i++) {
                    JSONObject tempObj = lectureArray.getJSONObject(i);
                    Lecture lecture = new Lecture();
                    lecture.setUserId(tempObj.getString("userid"));
                    lecture.setTitle(tempObj.getString("title"));
                    lecture.setViews(tempObj.getString("views"));
                    lecture.setImgUrl(tempObj.getString("imgurl"));
                    lecture.setId(tempObj.getString("id"));
                    // The tutor flag comes from the nested userinfo object's istutor2 field.
                    lecture.setTutor(tempObj.getJSONObject("userinfo").getString("istutor2"));
                    // items keeps growing across pages, so each call shows every lecture loaded so
                    // far.
                    activity.items.add(lecture);
                }
                // tempValue is also written by ListenRecordCallback, so it holds the total page
                // count from whichever of the two responses arrived last.
                activity.tempValue = lectureResultSet.getJSONObject("retinfo").getJSONObject("lectures")
                        .getJSONObject("page").getString("allpage");
                Log.i(":allpage", activity.tempValue);
                // A new WeiclassAdapter is built over the full items list on each successful page.
                activity.adapter = new WeiclassAdapter(activity.getApplication(), activity.items);
                activity.listView.setAdapter(activity.adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after the JSON handling, even when a JSONException was caught.
        activity.dismissLoading();
    }
}
