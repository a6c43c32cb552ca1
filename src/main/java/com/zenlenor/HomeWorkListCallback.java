package com.zenlenor;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads today's homework tasks into questionItems and attaches a new adapter when ret is 1.
 */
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

    public void onSuccess(String str) {
        Log.i("groupshomework", str);
        try {
            JSONObject jSONObject = new JSONObject(str);
            int i = jSONObject.getInt("ret");
            JSONObject jSONObject2 = jSONObject.getJSONObject("retinfo");
            if (i == 0) {
                this.this$0.showToast(jSONObject2.getString("errormsg"));
            }
            if (i == 1) {
                JSONArray jSONArray = jSONObject2.getJSONArray("tasks");
                // Shows the task count, e.g. 5 tasks give "共5道".
                this.this$0.difficultText.setText("共" + jSONArray.length() + "道");
                // i is reused from ret here. The ret 1 branch has already been chosen, so
                // overwriting it is harmless.
                for (i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject3 = jSONArray.getJSONObject(i);
                    QuestionItem answerTaskItem = new QuestionItem();
                    // Every key is read with getString or getInt. One missing key throws, ends the
                    // loop with earlier items kept, and leaves the adapter unset.
                    answerTaskItem.setContent(jSONObject3.getString("content"));
                    answerTaskItem.setLocation(jSONObject3.getString("location"));
                    answerTaskItem.setTitle(jSONObject3.getString("title"));
                    answerTaskItem.setUseNum(jSONObject3.getString("usenum"));
                    answerTaskItem.setFavNum(jSONObject3.getString("favnum"));
                    answerTaskItem.setShortType(jSONObject3.getString("shorttype"));
                    answerTaskItem.setTested(jSONObject3.getInt("tested"));
                    answerTaskItem.setIsFav(jSONObject3.getString("isfav"));
                    answerTaskItem.setMapId(jSONObject3.getString("mapid"));
                    answerTaskItem.setResId(jSONObject3.getString("resid"));
                    answerTaskItem.setAddTitle(jSONObject3.getString("addtitle"));
                    answerTaskItem.setChapter(jSONObject3.getString("chapter"));
                    // Items are appended, never cleared, so a second call shows the tasks twice.
                    this.this$0.questionItems.add(answerTaskItem);
                }
                // A fresh adapter is made each time instead of notifying an existing one.
                this.this$0.adapter = new ForecastListAdapter(this.this$0, this.this$0.getApplication(), this.this$0.questionItems);
                this.this$0.listView.setAdapter(this.this$0.adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.this$0.dismissLoading();
    }
}
