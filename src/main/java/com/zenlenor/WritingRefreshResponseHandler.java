package com.zenlenor;

import android.util.Log;

import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the next-page response from pull-to-refresh and appends its items to resultList.
 */
class WritingRefreshResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	WritingRefreshResponseHandler(TpoWritingActivity TpoWritingActivity) {
		this.activity = TpoWritingActivity;
	}

    public void onFailure(Throwable throwable) {
        Log.e("hck", " onFailure" + throwable);
        activity.refreshList.onRefreshComplete();
        // The page advanced by the pull was not loaded, so the next pull asks for it again.
        activity.currentPage = String.valueOf(Integer.parseInt(activity.currentPage) - 1);
        activity.dismissLoading();
    }
    final TpoWritingActivity activity;

    public void onFinish() {
        super.onFinish();
    }

    /**
     * Every exit path calls dismissLoading. extraText is not updated here and keeps the page count
     * from the first load.
     */
    public void onSuccess(String s) {
        Log.i("hck_tpo", "onSuccess :" + s);
        
        JSONObject jsonobject;
        int i;
        try {
            jsonobject = new JSONObject(s);
        } catch (JSONException jsonexception3) {
            jsonexception3.printStackTrace();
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
        
        if(i == 0){
            try {
                Log.i("获取错误", jsonobject.getJSONObject("retinfo").getString("errormsg"));
            } catch (JSONException jsonexception2) {
                jsonexception2.printStackTrace();
                activity.dismissLoading();
                return;
            } 
        }
        if(i == 1){
            JSONObject jsonobject2 = jsonobject.optJSONObject("retinfo");
            Log.i("retinfo", jsonobject2.toString());
            JSONArray jsonarray = jsonobject2.optJSONArray("data");
            
            // Items follow the pages already loaded in resultList.
            for (int j = 0; j < jsonarray.length(); j++) {
                JSONObject jsonobject3 = null;  
                try { 
                    jsonobject3 = jsonarray.getJSONObject(j);
                    
                    QuestionItem questionitem = new QuestionItem();
                    questionitem.setContent(jsonobject3.optString("content"));
                    questionitem.setLocation(jsonobject3.optString("location"));
                    questionitem.setTitle(jsonobject3.optString("title"));
                    questionitem.setUseNum(jsonobject3.optString("usenum"));
                    questionitem.setFavNum(jsonobject3.optString("favnum"));
                    questionitem.setShortType(jsonobject3.optString("shorttype"));
                    questionitem.setTested(jsonobject3.optInt("tested"));
                    questionitem.setIsFav(jsonobject3.optString("isfav"));
                    questionitem.setMapId(jsonobject3.optString("mapid"));
                    questionitem.setResId(jsonobject3.optString("resid"));
                    // addtitle is read with getString. A missing one returns before
                    // onRefreshComplete, so this method does not end the pull indicator in that
                    // case.
                    questionitem.setAddTitle(jsonobject3.getString("addtitle"));
                    
                    activity.resultList.add(questionitem);
                } catch (JSONException jsonexception1) {
                    jsonexception1.printStackTrace();
                    
                    activity.dismissLoading();
                    return;
                }  
                
            }    
            
            // dataAdapter must already exist, which means the load handler ran first.
            activity.dataAdapter.notifyDataSetChanged();
            // Ends the pull-to-refresh state so that another pull can start.
            activity.refreshList.onRefreshComplete();
        }        
        activity.dismissLoading(); 
    }
}
