/*
 * Parses a refresh reply for AllYearsQuestionWritingActivity. With ret 1 it replaces searchKeyword
 * with the new page total and appends the returned questions to displayedItems. It ends the pull
 * for ret 0, ret 1 and a JSONException. On the exception path it also notifies the adapter, so
 * rows added before the failure appear. The loading dialog closes after success, network failure
 * and parse errors.
 */
package com.zenlenor;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zenlenor.model.QuestionItem;

class AllYearsWritingRefreshHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final AllYearsQuestionWritingActivity activity;
    AllYearsWritingRefreshHandler(AllYearsQuestionWritingActivity allyearsquestionwritingactivity)
    {
        super();
        activity = allyearsquestionwritingactivity;
    }
    
       @Override
       public void onFailure(Throwable throwable)
       {
           // Logs, ends the refresh and closes the progress dialog.
           Log.e("hck", " onFailure" + throwable);
           activity.refreshListView.onRefreshComplete();
           activity.dismissLoading();
       }

       @Override
       public void onFinish()
       {
           // Only delegates to the base class.
           super.onFinish();
       }

       @Override
       public void onSuccess(String response)
       {
           Log.i("hck_years_newdata", "onSuccess :" + response);
           try
           {
               JSONObject jsonobject = new JSONObject(response);
               // A missing or non-integer "ret" throws here, and the catch still notifies the
               // adapter and ends the pull.
               int i = jsonobject.getInt("ret");
               if(i == 0)
               {
                   String errorMsg = jsonobject.getJSONObject("retinfo").getString("errormsg");
                   Log.i("\u83B7\u53D6\u9519\u8BEF", errorMsg);
                   // The list is unchanged on this path, so only the pull is ended and the adapter
                   // is not notified.
                   activity.refreshListView.onRefreshComplete();
               }
               if(i == 1)
               {
                   JSONObject retinfo = jsonobject.optJSONObject("retinfo");
                   // The new filter's page total replaces the old one for the refresh listener.
                   activity.searchKeyword = retinfo.getJSONObject("page").getString("allpage");
                   JSONArray jsonarray = retinfo.optJSONArray("data");
                   // New rows are appended after the existing ones, and nothing in this handler
                   // clears displayedItems. For example, 5 shown rows plus 8 returned give 13.
                   for(int k = 0; k < jsonarray.length(); k++)
                   {
                       JSONObject item = jsonarray.getJSONObject(k);
                       QuestionItem questionItem = new QuestionItem();
                       // optString and optInt give a default for a missing key. Only addtitle,
                       // read with getString below, is required per item.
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
                       // getString throws on a missing addtitle. That ends the loop; the catch
                       // below then notifies the adapter.
                       String addTitle = item.getString("addtitle");
                       questionItem.setAddTitle(addTitle);
                       activity.displayedItems.add(questionItem);
                   }

                   // Notifying first lets the list redraw with the appended rows before the pull
                   // indicator is cleared.
                   activity.listAdapter.notifyDataSetChanged();
                   activity.refreshListView.onRefreshComplete();
               }
           }
           catch(JSONException jsonexception)
           {
               jsonexception.printStackTrace();
               // Shows whatever rows were parsed before the failure. For example, if item 3 of 10
               // lacks addtitle, items 1 and 2 appear.
               activity.listAdapter.notifyDataSetChanged();
               activity.refreshListView.onRefreshComplete();
           }
           // Outside the try, so the dialog closes on every path that returns normally.
           activity.dismissLoading();
       }
}
