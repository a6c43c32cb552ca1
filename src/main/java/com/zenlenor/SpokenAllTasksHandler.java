/*
 * Handles the first page of SpokenActivity's question list. On ret 1 it records the total page
 * count and turns each entry of retinfo's data array into a QuestionItem appended to spokenList.
 * It then builds a fresh ForecastListAdapter over that list and sets it on the list view, and
 * SpokenLoadMoreHandler later appends to the same list and adapter. On ret 0 it toasts errormsg,
 * and the loading indicator is hidden after a failure or any reply.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SpokenAllTasksHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final SpokenActivity activity;
    SpokenAllTasksHandler(SpokenActivity activity){
        this.activity=activity;
    }
    @Override
    public void onFailure(Throwable error) {
        activity.dismissLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        
    }

    @Override
    public void onSuccess(String content) {
        Log.i("alltasks", content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            int ret = jsonObject.getInt("ret");
            JSONObject jsonObjectInfo = jsonObject.getJSONObject("retinfo");
            switch (ret) {
            case 0:
                activity.showToast(jsonObjectInfo.getString("errormsg"));
                break;
            case 1:
                JSONObject page = jsonObjectInfo.getJSONObject("page");
                // The total page count is stored in searchKeyword, which SpokenRefreshListener
                // compares with pageNumber to decide whether another page may be requested.
                activity.searchKeyword=page.getString("allpage");
                // optJSONArray returns null when "data" is missing or not an array. The loop then
                // adds no items.
                JSONArray dataArray = jsonObjectInfo.optJSONArray("data");
                for (int i = 0; dataArray != null && i < dataArray.length(); i++) {
                    JSONObject itemObject = dataArray.getJSONObject(i);
                    Log.i("data_spoken", itemObject.toString());
                    QuestionItem spokenItem = new QuestionItem();
                    spokenItem.setContent(itemObject.optString("content"));
                    spokenItem.setLocation(itemObject.optString("location"));
                    spokenItem.setTitle(itemObject.optString("title"));
                    spokenItem.setUseNum(itemObject.optString("usenum"));
                    spokenItem.setFavNum(itemObject.optString("favnum"));
                    spokenItem.setShortType(itemObject.optString("shorttype"));
                    // optInt gives 0 when tested is missing or not a number.
                    spokenItem.setTested(itemObject.optInt("tested"));
                    spokenItem.setIsFav(itemObject.optString("isfav"));
                    spokenItem.setMapId(itemObject.optString("mapid"));
                    spokenItem.setResId(itemObject.optString("resid"));
                    
                    // Unlike the other fields, addtitle uses getString, so an item without it
                    // throws and ends the loop. Items added before it stay in spokenList, but the
                    // adapter below is not set.
                    String addtitle = itemObject.getString("addtitle");
                    spokenItem.setAddTitle(addtitle);
                    // Items are appended, so spokenList keeps whatever it held before this reply.
                    activity.spokenList.add(spokenItem);
                }
                activity.spokenAdapter = new ForecastListAdapter(activity, activity, activity.spokenList);
                activity.listView.setAdapter(activity.spokenAdapter);
                break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }     
        // 清理loading
        activity.dismissLoading();
    }
}
