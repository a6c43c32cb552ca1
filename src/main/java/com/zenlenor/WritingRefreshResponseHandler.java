/*
 * Handles the page fetched after a pull-to-refresh on the writing list: its questions are appended
 * to resultList, dataAdapter is notified and the pull view's refresh state is ended. A failed
 * request ends the refresh state and steps currentPage back by one so that page can be fetched
 * again. Parse errors and ret 0 lead only to dismissLoading.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WritingRefreshResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	WritingRefreshResponseHandler(TpoWritingActivity TpoWritingActivity) {
		this.activity = TpoWritingActivity;
	}

    public void onFailure(Throwable throwable) {
        Log.e("hck", " onFailure" + throwable);
        // onRefreshComplete ends the pull view's refreshing state.
        activity.refreshList.onRefreshComplete();
        // The page advanced by the pull was not loaded, so the next pull asks for it again.
        activity.currentPage = String.valueOf(Integer.parseInt(activity.currentPage) - 1);
        activity.dismissLoading();
    }
    final TpoWritingActivity activity;

    public void onFinish() {
        super.onFinish();
    }

    public void onSuccess(String response) {
        Log.i("hck_tpo", "onSuccess :" + response);
        
        JSONObject jsonobject;
        int i;
        try {
            jsonobject = new JSONObject(response);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            activity.dismissLoading();
            return;
        }               
        try {
            i = jsonobject.getInt("ret");
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            activity.dismissLoading();
            return;
        }
        
        // ret 0 only logs; currentPage stays advanced and onRefreshComplete is not called on this
        // path.
        if(i == 0){
            try {
                Log.i("获取错误", jsonobject.getJSONObject("retinfo").getString("errormsg"));
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
                activity.dismissLoading();
                return;
            } 
        }
        if(i == 1){
            JSONObject retinfo = jsonobject.optJSONObject("retinfo");
            Log.i("retinfo", retinfo.toString());
            // Each element of data becomes a QuestionItem; text fields default to empty strings
            // and tested to 0.
            JSONArray jsonarray = retinfo.optJSONArray("data");
            
            for (int j = 0; j < jsonarray.length(); j++) {
                JSONObject item = null;  
                try { 
                    item = jsonarray.getJSONObject(j);
                    
                    QuestionItem questionitem = new QuestionItem();
                    questionitem.setContent(item.optString("content"));
                    questionitem.setLocation(item.optString("location"));
                    questionitem.setTitle(item.optString("title"));
                    questionitem.setUseNum(item.optString("usenum"));
                    questionitem.setFavNum(item.optString("favnum"));
                    questionitem.setShortType(item.optString("shorttype"));
                    questionitem.setTested(item.optInt("tested"));
                    questionitem.setIsFav(item.optString("isfav"));
                    questionitem.setMapId(item.optString("mapid"));
                    questionitem.setResId(item.optString("resid"));
                    // addtitle is read strictly; a question without it ends the handler after
                    // dismissLoading, without notifying the adapter or calling onRefreshComplete.
                    questionitem.setAddTitle(item.getString("addtitle"));
                    
                    activity.resultList.add(questionitem);
                } catch (JSONException jsonexception) {
                    jsonexception.printStackTrace();
                    
                    activity.dismissLoading();
                    return;
                }  
                
            }    
            
            // Only a fully parsed page reaches these two calls.
            activity.dataAdapter.notifyDataSetChanged();
            activity.refreshList.onRefreshComplete();
        }        
        // Reached on success, on ret 0 and on other ret values.
        activity.dismissLoading(); 
    }
}
