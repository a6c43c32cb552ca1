/*
 * Handles the first load of the writing question list and builds the screen around it. On ret 1 it
 * stores the page total in extraText, appends each question to resultList, fills typeOptions from
 * the "WRITE" topics and statusOptions from the "Z-WRITE" topics. It then sets up filters, tabs
 * and select listeners and attaches a new ForecastListAdapter to listView. The other writing
 * handlers and the refresh receiver call notifyDataSetChanged on the dataAdapter created here. A
 * parse error returns after dismissLoading and skips every later step.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;
import com.zenlenor.model.TopicItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WritingLoadResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	WritingLoadResponseHandler(TpoWritingActivity TpoWritingActivity) {
		this.activity = TpoWritingActivity;
	}

    /**
     * A network failure logs and closes the loading indicator; no list, filters or adapter are set
     * up.
     */
    public void onFailure(Throwable throwable) {
        Log.e("hck", " onFailure" + throwable);
        activity.dismissLoading();
    }
    /**
     * The activity whose lists, filters, adapter and page total this handler fills.
     */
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
        
        // ret 0 only logs the error text; nothing is built and control reaches dismissLoading at
        // the end.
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
            JSONObject retinfo = null;
            JSONArray jsonarray = null;
            try {
    
                retinfo = jsonobject.optJSONObject("retinfo");
                // allpage is read strictly and kept as a string; WritingRefreshListener parses it
                // with Integer.parseInt against currentPage to decide whether another page exists.
                activity.extraText = retinfo.getJSONObject("page").getString("allpage");
    
                Log.i("retinfo", retinfo.toString());
                jsonarray = retinfo.optJSONArray("data");
            } catch (JSONException exception) {
                exception.printStackTrace();
                
                activity.dismissLoading();
                return;
            } 
            
            
            // Questions are appended to resultList, so rows already there stay ahead of them.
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
                    // A question without addtitle throws, and the return skips the option lists,
                    // filter setup and adapter creation.
                    questionitem.setAddTitle(item.getString("addtitle"));
                    
                    activity.resultList.add(questionitem);
                } catch (JSONException jsonexception) {
                    jsonexception.printStackTrace();
                    
                    activity.dismissLoading();
                    return;
                }  
                
            }       
            
            //筛选
            JSONObject topics;
            try {
                // topics holds the filter choices; without it the handler returns before any
                // filter setup.
                topics = retinfo.getJSONObject("topics");
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
                activity.dismissLoading();
                return;
            }
            JSONArray options; 
            
            // Each WRITE option needs displyname and value; a missing key ends the handler before
            // setup.
            options = topics.optJSONArray("WRITE");        
            Log.i("ArraytaskWrite", options.length() + options.toString());
            
            for (int j = 0; j < options.length(); j++) {
                JSONObject option = null;
                try {
                    option = options.getJSONObject(j);
                    TopicItem topicItem = new TopicItem();
                    topicItem.setDisplayName(option.getString("displyname"));
                    topicItem.setValue(option.getString("value"));
                    // WRITE options go to typeOptions and Z-WRITE options to statusOptions.
                    activity.typeOptions.add(topicItem);
                } catch (JSONException jsonexception) {
                    jsonexception.printStackTrace();
                    activity.dismissLoading();
                    return;
                }   
            } 
            
            Log.i("list_write", activity.typeOptions.size() + ".....");
            
            
            
            try {
                // Z-WRITE is read with getJSONArray, so a missing array returns here before any
                // filter setup. options is reused for it.
                options = topics.getJSONArray("Z-WRITE");
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
                activity.dismissLoading();
                return;
            }
            Log.i("ArraytaskZwrite", options.length() + options.toString());
            
            for (int j = 0; j < options.length(); j++) {
                JSONObject option = null;
                try {
                    option = options.getJSONObject(j);
                    TopicItem topicItem = new TopicItem();
                    topicItem.setDisplayName(option.getString("displyname"));
                    topicItem.setValue(option.getString("value"));
                    activity.statusOptions.add(topicItem);
                } catch (JSONException jsonexception) {
                    jsonexception.printStackTrace();
                    activity.dismissLoading();
                    return;
                }   
            } 
            
            // These three run only once all questions and both option lists have loaded.
            activity.initFilters();
            activity.setupTabs();
            activity.setSelectListeners();

            // The adapter wraps resultList itself, so later appends by the new-data and refresh
            // handlers show once they call notifyDataSetChanged.
            activity.dataAdapter = new ForecastListAdapter(activity, activity, activity.resultList);
            activity.listView.setAdapter(activity.dataAdapter);
            
        }
        
        
        // Reached on success, on ret 0 and on any other ret value.
        activity.dismissLoading(); 
    }
}
