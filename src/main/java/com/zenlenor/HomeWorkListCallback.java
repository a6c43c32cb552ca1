/*
 * Loads today's homework tasks. On ret 1 it shows the task count in difficultText, turns each task
 * object into a QuestionItem appended to the activity's questionItems, and installs a new
 * ForecastListAdapter over that list. A ret of 0 shows the server's error message. The loading
 * view is dismissed after every success response and on failure.
 */
package com.zenlenor;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomeWorkListCallback extends AsyncHttpResponseHandler {
    final TodayHomeWorkActivity this$0;

    HomeWorkListCallback(TodayHomeWorkActivity todayHomeWorkActivity) {
        this.this$0 = todayHomeWorkActivity;
    }

    public void onFailure(Throwable th) {
        this.this$0.dismissLoading();
    }

    public void onFinish() {
        super.onFinish();
    }

    public void onSuccess(String response) {
        Log.i("groupshomework", response);
        try {
            JSONObject jSONObject = new JSONObject(response);
            // i holds ret here and is reused as the loop counter below; ret is not read again once
            // the loop starts.
            int i = jSONObject.getInt("ret");
            JSONObject retinfo = jSONObject.getJSONObject("retinfo");
            if (i == 0) {
                this.this$0.showToast(retinfo.getString("errormsg"));
            }
            if (i == 1) {
                JSONArray jSONArray = retinfo.getJSONArray("tasks");
                // The count comes from the raw array, so three tasks give "共3道" even if one of
                // them fails to parse later.
                this.this$0.difficultText.setText("共" + jSONArray.length() + "道");
                for (i = 0; i < jSONArray.length(); i++) {
                    // Every field uses getString or getInt, so a task missing any key throws and
                    // ends the loop, and no adapter is set for this response; tasks already added
                    // stay in questionItems.
                    JSONObject item = jSONArray.getJSONObject(i);
                    QuestionItem answerTaskItem = new QuestionItem();
                    answerTaskItem.setContent(item.getString("content"));
                    answerTaskItem.setLocation(item.getString("location"));
                    answerTaskItem.setTitle(item.getString("title"));
                    answerTaskItem.setUseNum(item.getString("usenum"));
                    answerTaskItem.setFavNum(item.getString("favnum"));
                    answerTaskItem.setShortType(item.getString("shorttype"));
                    answerTaskItem.setTested(item.getInt("tested"));
                    answerTaskItem.setIsFav(item.getString("isfav"));
                    answerTaskItem.setMapId(item.getString("mapid"));
                    answerTaskItem.setResId(item.getString("resid"));
                    answerTaskItem.setAddTitle(item.getString("addtitle"));
                    answerTaskItem.setChapter(item.getString("chapter"));
                    // questionItems is appended to, not cleared, so a second successful load keeps
                    // the earlier tasks ahead of the new ones.
                    this.this$0.questionItems.add(answerTaskItem);
                }
                // A new adapter is built on each success rather than notified, and it wraps the
                // same shared list.
                this.this$0.adapter = new ForecastListAdapter(this.this$0, this.this$0.getApplication(), this.this$0.questionItems);
                this.this$0.listView.setAdapter(this.this$0.adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.this$0.dismissLoading();
    }
}
