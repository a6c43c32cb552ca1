/*
 * Handles the server's reply to a refresh request from AllYearsQuestionActivity and turns the JSON
 * "data" array into QuestionItem rows appended to the activity's displayedItems. The integer "ret"
 * picks the path. For 0 the server's error message is logged. For 1 the page total and the items
 * are read, the adapter is notified and the pull ends. Any other value only closes the dialog. The
 * loading dialog is closed after success, after a JSONException and after a network failure.
 */
package com.zenlenor;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zenlenor.model.QuestionItem;

class AllYearsRefreshHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    /**
     * The activity whose fields this handler reads and writes: displayedItems, listAdapter,
     * refreshListView and searchKeyword.
     */
    final AllYearsQuestionActivity activity;
    AllYearsRefreshHandler(AllYearsQuestionActivity allyearsquestionactivity)
    {
        super();
        activity = allyearsquestionactivity;
    }
    
       /**
        * Logs the error, closes the progress dialog and ends the pull indicator. The list is left
        * unchanged.
        */
       @Override
       public void onFailure(Throwable throwable)
       {
           Log.e("hck", " onFailure" + throwable);
           activity.refreshListView.onRefreshComplete();
           activity.dismissLoading();
       }

       /**
        * Only delegates to the base class.
        */
       @Override
       public void onFinish()
       {
           super.onFinish();
       }

       @Override
       public void onSuccess(String response)
       {
           Log.i("hck_years_newdata", "onSuccess :" + response);
           try
           {
               JSONObject jsonobject = new JSONObject(response);
               // getInt throws if "ret" is missing or cannot be read as an int, which jumps to the
               // catch and skips both branches.
               int i = jsonobject.getInt("ret");
               if(i == 0)
               {
                   // getJSONObject and getString throw if retinfo or errormsg is absent. The
                   // message is only logged, and the list and the pull state are left as they
                   // were.
                   String errorMsg = jsonobject.getJSONObject("retinfo").getString("errormsg");
                   Log.i("\u83B7\u53D6\u9519\u8BEF", errorMsg);
               }
               if(i == 1)
               {
                   JSONObject retinfo = jsonobject.optJSONObject("retinfo");
                   
                   // The new filter's page total replaces the old one for the refresh listener.
                   activity.searchKeyword = retinfo.getJSONObject("page").getString("allpage");
                   JSONArray jsonarray = retinfo.optJSONArray("data");
                   // Each element becomes one QuestionItem appended after the existing entries, so
                   // earlier rows stay. For example, 20 shown rows and a 10-item page give 30.
                   for(int k = 0; k < jsonarray.length(); k++)
                   {
                       JSONObject item = jsonarray.getJSONObject(k);
                       QuestionItem questionItem = new QuestionItem();
                       // These fields use optString and optInt, which give a default for a missing
                       // key instead of throwing. addtitle below is the one item field read with
                       // getString.
                       String content = item.optString("content");
                       questionItem.setContent(content);
                       String location = item.optString("location");
                       questionItem.setLocation(location);
                       String title = item.optString("title");
                       questionItem.setTitle(title);
                       String useNum = item.optString("usenum");
                       questionItem.setUseNum(useNum);
                       String favNum = item.optString("favnum");
                       questionItem.setFavNum(favNum);
                       String shortType = item.optString("shorttype");
                       questionItem.setShortType(shortType);
                       int tested = item.optInt("tested");
                       questionItem.setTested(tested);
                       String isFav = item.optString("isfav");
                       questionItem.setIsFav(isFav);
                       String mapId = item.optString("mapid");
                       questionItem.setMapId(mapId);
                       String resId = item.optString("resid");
                       questionItem.setResId(resId);
                       // A missing addtitle throws JSONException here. Items already added stay in
                       // the list, but the notify and refresh-complete calls below are skipped.
                       String addTitle = item.getString("addtitle");
                       questionItem.setAddTitle(addTitle);
                       activity.displayedItems.add(questionItem);
                       
                   }

                   // The ListView shows the appended rows only after the adapter is told the list
                   // changed.
                   activity.listAdapter.notifyDataSetChanged();
                   // Ends the refreshing state of the pull-to-refresh list.
                   activity.refreshListView.onRefreshComplete();
               }
           }
           catch(JSONException jsonexception)
           {
               jsonexception.printStackTrace();
           }
           // Sits outside the try, so the dialog closes after a parse error as well as after
           // success.
           activity.dismissLoading();
       }
}
