package com.zenlenor;

import android.util.Log;

import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;
import com.zenlenor.model.TopicItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the first page load. It fills resultList, stores the page count, builds typeOptions and
 * statusOptions, and then sets up filters, tabs and a new list adapter.
 */
class WritingLoadResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	WritingLoadResponseHandler(TpoWritingActivity TpoWritingActivity) {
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

    /**
     * Every exit path ends in dismissLoading. An early return leaves the filters and adapter not
     * set up.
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
            JSONObject jsonobject2 = null;
            JSONArray jsonarray = null;
            try {
    
                jsonobject2 = jsonobject.optJSONObject("retinfo");
                // allpage is stored in extraText, which the pull-to-refresh listener compares with
                // currentPage to detect the last page. A missing page object ends handling before
                // any list is touched.
                activity.extraText = jsonobject2.getJSONObject("page").getString("allpage");
    
                Log.i("retinfo", jsonobject2.toString());
                jsonarray = jsonobject2.optJSONArray("data");
            } catch (JSONException exception) {
                exception.printStackTrace();
                
                activity.dismissLoading();
                return;
            } 
            
            
            // Items are appended to resultList. addtitle is read with getString, so an item
            // without it ends the handler before the filters and adapter are set up. Items already
            // added stay.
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
                    questionitem.setAddTitle(jsonobject3.getString("addtitle"));
                    
                    activity.resultList.add(questionitem);
                } catch (JSONException jsonexception1) {
                    jsonexception1.printStackTrace();
                    
                    activity.dismissLoading();
                    return;
                }  
                
            }       
            
            //筛选
            JSONObject jsonobject5;
            // topics is required. Without it, no filter options, tabs or adapter are set up.
            try {
                jsonobject5 = jsonobject2.getJSONObject("topics");
            } catch (JSONException jsonexception4) {
                jsonexception4.printStackTrace();
                activity.dismissLoading();
                return;
            }
            JSONArray jSONArray1; 
            
            // WRITE entries fill typeOptions, and Z-WRITE entries below fill statusOptions.
            // Options are appended, never cleared here.
            jSONArray1 = jsonobject5.optJSONArray("WRITE");        
            Log.i("ArraytaskWrite", jSONArray1.length() + jSONArray1.toString());
            
            for (int j = 0; j < jSONArray1.length(); j++) {
                JSONObject jsonobject6 = null;
                try {
                    jsonobject6 = jSONArray1.getJSONObject(j);
                    TopicItem topicItem = new TopicItem();
                    // The key is read as "displyname" and must match the response exactly. An
                    // entry missing it or "value" ends the handler, and options added before it
                    // remain.
                    topicItem.setDisplayName(jsonobject6.getString("displyname"));
                    topicItem.setValue(jsonobject6.getString("value"));
                    activity.typeOptions.add(topicItem);
                } catch (JSONException jsonexception5) {
                    jsonexception5.printStackTrace();
                    activity.dismissLoading();
                    return;
                }   
            } 
            
            Log.i("list_write", activity.typeOptions.size() + ".....");
            
            
            
            try {
                // Z-WRITE is read with getJSONArray, so a missing array returns here before any
                // filter setup. jSONArray1 is reused for it.
                jSONArray1 = jsonobject5.getJSONArray("Z-WRITE");
            } catch (JSONException jsonexception6) {
                jsonexception6.printStackTrace();
                activity.dismissLoading();
                return;
            }
            Log.i("ArraytaskZwrite", jSONArray1.length() + jSONArray1.toString());
            
            for (int j = 0; j < jSONArray1.length(); j++) {
                JSONObject jsonobject6 = null;
                try {
                    jsonobject6 = jSONArray1.getJSONObject(j);
                    TopicItem topicItem = new TopicItem();
                    topicItem.setDisplayName(jsonobject6.getString("displyname"));
                    topicItem.setValue(jsonobject6.getString("value"));
                    activity.statusOptions.add(topicItem);
                } catch (JSONException jsonexception5) {
                    jsonexception5.printStackTrace();
                    activity.dismissLoading();
                    return;
                }   
            } 
            
            // These run only after both option lists are complete.
            activity.initFilters();
            activity.setupTabs();
            activity.setSelectListeners();

            // A new adapter bound to resultList is created on each successful load. The refresh
            // and new-data handlers only notify dataAdapter, so they depend on this step having
            // run.
            activity.dataAdapter = new ForecastListAdapter(activity, activity, activity.resultList);
            activity.listView.setAdapter(activity.dataAdapter);
            
        }
        
        
        activity.dismissLoading(); 
    }
}
