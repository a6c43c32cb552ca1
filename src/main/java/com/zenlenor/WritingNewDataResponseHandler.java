/*
 * Handles a follow-up question-list reply for the writing screen, appending its questions to
 * resultList and then notifying the existing dataAdapter. The "ret" envelope is read as in
 * WritingLoadResponseHandler, but this handler touches neither the page total nor the topic lists,
 * so it leaves extraText unchanged.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WritingNewDataResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    WritingNewDataResponseHandler(TpoWritingActivity TpoWritingActivity) {
        this.activity = TpoWritingActivity;
    }

    /**
     * Failure logs and closes the loading indicator; resultList is unchanged.
     */
    public void onFailure(Throwable throwable) {
        Log.e("hck", " onFailure" + throwable);
        activity.dismissLoading();
    }
    final TpoWritingActivity activity;

    public void onFinish() {
        super.onFinish();
    }

    public void onSuccess(String response) {
        Log.i("hck_tpo_newdata", "onSuccess :" + response);
        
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
        
        // ret 0 only logs; control falls through to dismissLoading.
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
            Log.i("retinfo_new", retinfo.toString());
            // data is read with optJSONArray, and each element must be a JSONObject.
            JSONArray jsonarray = retinfo.optJSONArray("data");
            
            // Text fields default to empty strings and tested to 0 when absent.
            for (int j = 0; j < jsonarray.length(); j++) {
                JSONObject item = null;  
                try { 
                    item = jsonarray.getJSONObject(j);
                    
                    Log.i("data_new", item.toString());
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
                    // addtitle is the one field read strictly: a question without it ends the
                    // handler, and unlike TpoNewDataResponseHandler the rows already appended are
                    // not announced to the adapter before returning.
                    questionitem.setAddTitle(item.getString("addtitle"));
                    
                    activity.resultList.add(questionitem);
                } catch (JSONException jsonexception) {
                    jsonexception.printStackTrace();
                    
                    activity.dismissLoading();
                    return;
                }  
                
            }       
            
            // This call expects the adapter created by WritingLoadResponseHandler to be in place.
            activity.dataAdapter.notifyDataSetChanged();
        }        
        // Reached on success and for any ret other than 1.
        activity.dismissLoading(); 
    }
}
