/*
 * Receives one page of the user's listened lectures for MyListenActivity and appends them to its
 * pull-to-refresh list. Success parses each entry into a Lecture in the activity's items, stores
 * the page count and notifies the adapter; failure steps the page counter back. The handler writes
 * the activity's page, items, adapter and listView directly, and both paths end by hiding the
 * loading view.
 */
package com.zenlenor;

import android.util.Log;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenlenor.model.Lecture;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ListenLectureResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final MyListenActivity activity;

    ListenLectureResponseHandler(MyListenActivity mylistenactivity) {
        super();
        activity = mylistenactivity;
    }

    public void onFailure(Throwable throwable) {
        // The page the refresh listener advanced to did not arrive, so step back and allow the
        // pull again; the next pull asks for the same page.
        activity.page = String.valueOf(Integer.parseInt(activity.page) - 1);
        activity.listView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        activity.listView.onRefreshComplete();
        activity.dismissLoading();
    }

    public void onFinish() {
        super.onFinish();
    }

    /**
     * A ret of 0 shows a short toast and logs the server's errormsg. A ret of 1
     * appends lectures. Any other ret changes nothing but still hides the loading view.
     */
    public void onSuccess(String response) {
        Log.i("mylistenlecture", response);
        try {
            JSONObject object = new JSONObject(response);
            int ret = object.getInt("ret");
            if (ret == 0) {
                Toast.makeText(activity.getApplication(), "\u6570\u636E\u83B7\u53D6\u9519\u8BEF", Toast.LENGTH_SHORT).show();
                Log.i("\u83B7\u53D6\u9519\u8BEF", object.getJSONObject("retinfo").getString("errormsg"));
            }
            if (ret == 1) {
                // Lectures sit under retinfo.lectures.data; a missing level throws and skips every
                // update in this branch.
                JSONArray data = object.getJSONObject("retinfo").getJSONObject("lectures").getJSONArray("data");
                activity.lectureText.setText("\u5FAE\u8BFE\u5802");
                // Entries are appended in reply order. A missing field stops the loop after
                // earlier lectures were already added to items, and the adapter is then not
                // notified.
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonobject = data.getJSONObject(i);
                    Lecture lecture = new Lecture();
                    lecture.setUserId(jsonobject.getString("userid"));
                    lecture.setTitle(jsonobject.getString("title"));
                    lecture.setViews(jsonobject.getString("views"));
                    lecture.setImgUrl(jsonobject.getString("imgurl"));
                    lecture.setId(jsonobject.getString("id"));
                    // The tutor flag comes from the nested userinfo object's istutor2 field.
                    lecture.setIsTutor(jsonobject.getJSONObject("userinfo").getString("istutor2"));
                    activity.items.add(lecture);
                }

                // The total page count is kept as a string in tempValue.
                activity.tempValue = object.getJSONObject("retinfo").getJSONObject("lectures").getJSONObject("page").getString("allpage");
                // The adapter is told once, after the whole page is in items, and then the refresh
                // indicator stops.
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        activity.dismissLoading();
    }
}
