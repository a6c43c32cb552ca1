package com.zenlenor;

import android.util.Log;

import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the response that adds new question items to the activity's questionList and then
 * refreshes questionAdapter.
 */
class TpoNewDataResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    TpoNewDataResponseHandler(TpoActivity tpoactivity) {
        super();
        activity = tpoactivity;
    }

    public void onFailure(Throwable throwable) {
        Log.e("hck", " onFailure" + throwable);
        activity.dismissLoading();
    }
    final TpoActivity activity;

    public void onFinish() {
        super.onFinish();
    }

    /**
     * Every exit path calls dismissLoading: a parse error, ret 0 and success all close the loading
     * indicator.
     */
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
        
        // A ret of 0 only logs the server's errormsg. questionList is left unchanged.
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
            
            // Items are appended after those already in questionList. This handler never clears
            // the list.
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
                    // Unlike the other fields, addtitle is read with getString. An item without it
                    // throws and ends the handler. Items added before it stay in the list, and the
                    // adapter is notified of them.
                    questionitem.setAddTitle(jsonobject3.getString("addtitle"));
                    
                    activity.questionList.add(questionitem);
                } catch (JSONException jsonexception1) {
                    jsonexception1.printStackTrace();
                    
                    activity.questionAdapter.notifyDataSetChanged();
                    activity.dismissLoading();
                    return;
                }  
                
            }       
            
            // The adapter is notified once, after all items are added.
            activity.questionAdapter.notifyDataSetChanged(); 
        }        
        activity.dismissLoading(); 
    }
}
