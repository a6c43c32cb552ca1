package com.zenlenor;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends one further TPO page to questionList when ret is 1. ret 0 is only logged.
 */
class TpoMoreCallback extends AsyncHttpResponseHandler {
    final TpoActivity this$0;

    TpoMoreCallback(TpoActivity tpoActivity) {
        this.this$0 = tpoActivity;
    }

    public void onFailure(Throwable arg0) {
        Log.e("hck", " onFailure" + arg0.toString());
        // The page the refresh listener advanced to did not arrive, so step back; the next pull asks
        // for the same page.
        this.this$0.page = String.valueOf(Integer.parseInt(this.this$0.page) - 1);
        this.this$0.pullListView.onRefreshComplete();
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
                JSONObject retinfo = jbj.optJSONObject("retinfo");
                Log.i("retinfo", retinfo.toString());
                JSONArray arr = retinfo.optJSONArray("data");
                // A missing addtitle throws and ends the loop. Items already appended stay in the
                // list and are announced to the adapter from the catch block.
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject itemJson = arr.getJSONObject(i);
                    QuestionItem item = new QuestionItem();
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
                // Depends on questionAdapter created by TpoListCallback. This refreshes the
                // existing list in place rather than building a new adapter.
                this.this$0.questionAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.this$0.questionAdapter.notifyDataSetChanged();
        }
        // onRefreshComplete is reached for every response, whatever ret is.
        this.this$0.pullListView.onRefreshComplete();
        this.this$0.dismissLoading();
    }
}
