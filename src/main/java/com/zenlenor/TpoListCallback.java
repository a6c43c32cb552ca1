/*
 * Builds the first TPO page and its filters from one response. For ret 1 it stores the page count,
 * appends each data entry to questionList as a QuestionItem, fills six filter lists from topics
 * TASK1 to TASK6, then sets up the filters and installs a new adapter. A ret of 0 is only logged,
 * with no toast. The loading view is dismissed after any success response and on failure.
 */
package com.zenlenor;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;
import com.zenlenor.model.TopicItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TpoListCallback extends AsyncHttpResponseHandler {
    final TpoActivity this$0;

    TpoListCallback(TpoActivity tpoActivity) {
        this.this$0 = tpoActivity;
    }

    /**
     * Only logs and hides the loading view; totalPages and the lists keep their earlier values.
     */
    public void onFailure(Throwable arg0) {
        Log.e("hck", " onFailure" + arg0.toString());
        this.this$0.dismissLoading();
    }

    public void onFinish() {
        super.onFinish();
    }

    public void onSuccess(String response) {
        Log.i("hck_tpo", "onSuccess :" + response);
        try {
            JSONObject jbj = new JSONObject(response);
            int ret = jbj.getInt("ret");
            if (ret == 0) {
                Log.i("获取错误", jbj.getJSONObject("retinfo").getString("errormsg"));
            }
            if (ret == 1) {
                // optJSONObject returns null instead of throwing when retinfo is absent or is not
                // an object.
                JSONObject retinfo = jbj.optJSONObject("retinfo");
                // totalPages is kept as a string; TpoRefreshListener parses it against page, so it
                // must hold an integer in text form.
                this.this$0.totalPages = retinfo.getJSONObject("page").getString("allpage");
                Log.i("retinfo", retinfo.toString());
                JSONArray arr = retinfo.optJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject itemJson = arr.getJSONObject(i);
                    QuestionItem item = new QuestionItem();
                    // The opt getters give "" or 0 for missing keys, so sparse entries still load.
                    // Only addtitle uses getString and throws when absent, which ends the loop and
                    // keeps the earlier items.
                    item.setContent(itemJson.optString("content"));
                    item.setLocation(itemJson.optString("location"));
                    item.setTitle(itemJson.optString("title"));
                    item.setUseNum(itemJson.optString("usenum"));
                    item.setFavNum(itemJson.optString("favnum"));
                    item.setShortType(itemJson.optString("shorttype"));
                    item.setTested(itemJson.optInt("tested"));
                    item.setIsFav(itemJson.optString("isfav"));
                    item.setMapId(itemJson.optString("mapid"));
                    item.setResId(itemJson.optString("resid"));
                    item.setAddTitle(itemJson.getString("addtitle"));
                    this.this$0.questionList.add(item);
                }
                // topics is required; if it is missing, this throws before any filter list is
                // filled.
                JSONObject chapterludJSONObject = retinfo.getJSONObject("topics");
                JSONArray task1 = chapterludJSONObject.optJSONArray("TASK1");
                // TASK1 is the only optional group; if it is absent or not an array it becomes
                // empty and subjectItems gets nothing.
                if (task1 == null) {
                    task1 = new JSONArray();
                }
                Log.i("Arraytask1", task1.length() + task1.toString());
                for (int i = 0; i < task1.length(); i++) {
                    JSONObject taskobj = task1.getJSONObject(i);
                    TopicItem topicItem = new TopicItem();
                    // Each topic entry needs both displyname and value, with the keys spelled as
                    // the server sends them; a missing key throws and abandons the rest of the
                    // setup.
                    topicItem.setDisplayName(taskobj.getString("displyname"));
                    topicItem.setValue(taskobj.getString("value"));
                    this.this$0.subjectItems.add(topicItem);
                }
                Log.i("list_task1", this.this$0.subjectItems.size() + ".....");
                // TASK2 to TASK6 fill yearItems, typeItems, sortItems, scoreItems and statusItems
                // in that order. They use getJSONArray, so any one missing throws; the lists
                // filled before it keep their entries, but the filters and adapter are not set up
                // for this response.
                JSONArray task2 = chapterludJSONObject.getJSONArray("TASK2");
                Log.i("Arraytask2", task2.length() + task2.toString());
                for (int i = 0; i < task2.length(); i++) {
                    JSONObject taskobj = task2.getJSONObject(i);
                    TopicItem topicItem = new TopicItem();
                    topicItem.setDisplayName(taskobj.getString("displyname"));
                    topicItem.setValue(taskobj.getString("value"));
                    // The filter lists are appended to, so another load adds its entries after the
                    // existing ones.
                    this.this$0.yearItems.add(topicItem);
                }
                JSONArray task3 = chapterludJSONObject.getJSONArray("TASK3");
                for (int i = 0; i < task3.length(); i++) {
                    JSONObject taskobj = task3.getJSONObject(i);
                    TopicItem topicItem = new TopicItem();
                    topicItem.setDisplayName(taskobj.getString("displyname"));
                    topicItem.setValue(taskobj.getString("value"));
                    this.this$0.typeItems.add(topicItem);
                }
                JSONArray task4 = chapterludJSONObject.getJSONArray("TASK4");
                for (int i = 0; i < task4.length(); i++) {
                    JSONObject taskobj = task4.getJSONObject(i);
                    TopicItem topicItem = new TopicItem();
                    topicItem.setDisplayName(taskobj.getString("displyname"));
                    topicItem.setValue(taskobj.getString("value"));
                    this.this$0.sortItems.add(topicItem);
                }
                JSONArray task5 = chapterludJSONObject.getJSONArray("TASK5");
                for (int i = 0; i < task5.length(); i++) {
                    JSONObject taskobj = task5.getJSONObject(i);
                    TopicItem topicItem = new TopicItem();
                    topicItem.setDisplayName(taskobj.getString("displyname"));
                    topicItem.setValue(taskobj.getString("value"));
                    this.this$0.scoreItems.add(topicItem);
                }
                JSONArray task6 = chapterludJSONObject.getJSONArray("TASK6");
                for (int i = 0; i < task6.length(); i++) {
                    JSONObject taskobj = task6.getJSONObject(i);
                    TopicItem topicItem = new TopicItem();
                    topicItem.setDisplayName(taskobj.getString("displyname"));
                    topicItem.setValue(taskobj.getString("value"));
                    this.this$0.statusItems.add(topicItem);
                }
                // These three run in this order, and only after all six lists are filled, so the
                // filter setup sees complete data.
                this.this$0.initFilters();
                this.this$0.setupFilterTabs();
                this.this$0.bindFilterListeners();
                // The activity is passed as both of the adapter's first two arguments. The adapter
                // wraps questionList itself, which TpoMoreCallback later appends to before calling
                // notifyDataSetChanged.
                this.this$0.questionAdapter = new ForecastListAdapter(this.this$0, this.this$0, this.this$0.questionList);
                this.this$0.listView.setAdapter(this.this$0.questionAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the try, so the loading view is hidden even when parsing stopped early.
        this.this$0.dismissLoading();
    }
}
