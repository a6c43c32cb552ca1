package com.zenlenor;

import android.util.Log;

import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends new items to resultList and notifies the existing dataAdapter. Unlike the refresh
 * handler, it does not end a pull-to-refresh.
 */
class WritingNewDataResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    WritingNewDataResponseHandler(TpoWritingActivity TpoWritingActivity) {
        this.activity = TpoWritingActivity;
    }

    public void onFailure(Throwable throwable) {
        Log.e("hck", " onFailure" + throwable);
        activity.dismissLoading();
    }
    final TpoWritingActivity activity;

    public void onFinish() {
        super.onFinish();
    }

    public void onSuccess(String s) {
        Log.i("hck_tpo_newdata", "onSuccess :" + s);
        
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
        
        // A ret of 0 only logs the server's errormsg. resultList is left unchanged.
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
            Log.i("retinfo_new", jsonobject2.toString());
            JSONArray jsonarray = jsonobject2.optJSONArray("data");
            
            // Items are appended after those already in resultList. This handler never clears the
            // list.
            for (int j = 0; j < jsonarray.length(); j++) {
                JSONObject jsonobject3 = null;  
                try { 
                    jsonobject3 = jsonarray.getJSONObject(j);
                    
                    Log.i("data_new", jsonobject3.toString());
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
                    // addtitle is read with getString. An item without it ends the handler, keeps
                    // the items added so far, and skips the adapter notification.
                    questionitem.setAddTitle(jsonobject3.getString("addtitle"));
                    
                    activity.resultList.add(questionitem);
                } catch (JSONException jsonexception1) {
                    jsonexception1.printStackTrace();
                    
                    activity.dismissLoading();
                    return;
                }  
                
            }       
            
            // dataAdapter is created by the load handler, so that handler must have run first.
            activity.dataAdapter.notifyDataSetChanged();
        }        
        activity.dismissLoading(); 
    }
}
