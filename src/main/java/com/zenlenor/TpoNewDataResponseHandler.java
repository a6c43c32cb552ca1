/*
 * Parses the reply to a filtered question-list request, appends its questions to the activity's
 * questionList and refreshes questionAdapter. The reply carries a "ret" code: 1 brings a "retinfo"
 * object with a "page" total and a "data" array, and 0 brings an "errormsg" that is only logged. A
 * parse failure of the body or of "ret" returns early after dismissLoading, so the loading
 * indicator is closed on those paths as well as at the end.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TpoNewDataResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    TpoNewDataResponseHandler(TpoActivity tpoactivity) {
        super();
        activity = tpoactivity;
    }

    /**
     * A network failure only logs and hides the loading indicator; the list is left as it was.
     */
    public void onFailure(Throwable throwable) {
        Log.e("hck", " onFailure" + throwable);
        activity.dismissLoading();
    }
    /**
     * The activity whose list, adapter, page total and loading indicator this handler updates.
     */
    final TpoActivity activity;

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
        
        // With ret 0 the error text goes to the log only, and control falls through to
        // dismissLoading at the end.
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
            // The new filter's page total replaces the old one for the refresh listener.
            activity.totalPages = retinfo.optJSONObject("page").optString("allpage");
            // Questions are appended, not swapped in, so earlier rows remain unless questionList
            // was cleared first.
            JSONArray jsonarray = retinfo.optJSONArray("data");
            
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
                    // Missing text fields become empty strings through optString, and a missing or
                    // non-numeric tested becomes 0 through optInt.
                    questionitem.setTested(item.optInt("tested"));
                    questionitem.setIsFav(item.optString("isfav"));
                    questionitem.setMapId(item.optString("mapid"));
                    questionitem.setResId(item.optString("resid"));
                    // Unlike the other fields, addtitle is read with getString. An item without it
                    // throws and ends the handler. Items added before it stay in the list, and the
                    // adapter is notified of them.
                    questionitem.setAddTitle(item.getString("addtitle"));
                    
                    activity.questionList.add(questionitem);
                } catch (JSONException jsonexception) {
                    jsonexception.printStackTrace();
                    
                    activity.questionAdapter.notifyDataSetChanged();
                    activity.dismissLoading();
                    return;
                }  
                
            }       
            
            activity.questionAdapter.notifyDataSetChanged(); 
        }        
        // Also reached when ret is neither 0 nor 1, which changes nothing but closes the loading
        // indicator.
        activity.dismissLoading(); 
    }
}
