/*
 * Handles each further page of SpokenActivity's list requested by SpokenRefreshListener. On ret 1
 * it appends each data entry to spokenList as a QuestionItem and notifies the adapter created by
 * SpokenAllTasksHandler, so the list grows in place. On ret 0 it toasts errormsg. A failed request
 * rolls pageNumber back by one. onFinish ends the pull-to-refresh state, and the loading indicator
 * is hidden after a failure or any reply.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SpokenLoadMoreHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final SpokenActivity activity;
    SpokenLoadMoreHandler(SpokenActivity activity){
        this.activity=activity;
    }
    @Override
    public void onFailure(Throwable error) {
        // The page the refresh listener advanced to did not arrive, so step back; the next pull
        // asks for the same page.
        activity.pageNumber = String.valueOf(Integer.parseInt(activity.pageNumber) - 1);
        activity.dismissLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Ends the pull-to-refresh view's refreshing state, which would otherwise remain once the
        // request ends.
        activity.pullListView.onRefreshComplete();
    }

    @Override
    public void onSuccess(String content) {
        Log.i("alltasks", content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            // A ret other than 0 or 1 adds nothing, but onFinish and dismissLoading still run.
            int ret = jsonObject.getInt("ret");
            JSONObject jsonObjectInfo = jsonObject.getJSONObject("retinfo");
            switch (ret) {
            case 0:
                activity.showToast(jsonObjectInfo.getString("errormsg"));
                break;
            case 1:
                // New items keep the server's order and go after those already shown.
                JSONArray dataArray = jsonObjectInfo.optJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject itemObject = dataArray.getJSONObject(i);
                    Log.i("data_spoken", itemObject.toString());
                    QuestionItem spokenItem = new QuestionItem();
                    spokenItem.setContent(itemObject.optString("content"));
                    spokenItem.setLocation(itemObject.optString("location"));
                    spokenItem.setTitle(itemObject.optString("title"));
                    spokenItem.setUseNum(itemObject.optString("usenum"));
                    spokenItem.setFavNum(itemObject.optString("favnum"));
                    spokenItem.setShortType(itemObject.optString("shorttype"));
                    // A missing or non-numeric tested becomes 0.
                    spokenItem.setTested(itemObject.optInt("tested"));
                    spokenItem.setIsFav(itemObject.optString("isfav"));
                    spokenItem.setMapId(itemObject.optString("mapid"));
                    spokenItem.setResId(itemObject.optString("resid"));
                    // A missing addtitle is stored as an empty string.
                    String addtitle = itemObject.optString("addtitle");
                    spokenItem.setAddTitle(addtitle);
                    activity.spokenList.add(spokenItem);
                }
                // This relies on spokenAdapter, which the first-page load created, and redraws the
                // same adapter with the appended items.
                activity.spokenAdapter.notifyDataSetChanged();
                // onRefreshComplete runs in onFinish for every outcome.
                break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }     
        // 清理loading
        activity.dismissLoading();
    }
}
