package com.zenlenor;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zenlenor.model.QuestionItem;

/**
 * Handles a refresh of the writing list. The parsed items are appended, so any clearing happens
 * before the request.
 */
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
           super.onFinish();
       }

       @Override
       public void onSuccess(String s)
       {
           Log.i("hck_years_newdata", "onSuccess :" + s);
           try
           {
               JSONObject jsonobject = new JSONObject(s);
               int i = jsonobject.getInt("ret");
               if(i == 0)
               {
                   // ret 0 only logs errormsg. The list stays as it was.
                   String s1 = jsonobject.getJSONObject("retinfo").getString("errormsg");
                   Log.i("\u83B7\u53D6\u9519\u8BEF", s1);
                   activity.refreshListView.onRefreshComplete();
               }
               if(i == 1)
               {
                   JSONObject jsonobject1 = jsonobject.optJSONObject("retinfo");
                   JSONArray jsonarray = jsonobject1.optJSONArray("data");
                   for(int k = 0; k < jsonarray.length(); k++)
                   {
                       JSONObject jsonobject3 = jsonarray.getJSONObject(k);
                       QuestionItem questionitem1 = new QuestionItem();
                       String s6 = jsonobject3.optString("content");
                       questionitem1.setContent(s6);
                       String s7 = jsonobject3.optString("location");
                       questionitem1.setLocation(s7);
                       String s8 = jsonobject3.optString("title");
                       questionitem1.setTitle(s8);
                       String s9 = jsonobject3.optString("usenum");
                       questionitem1.setUseNum(s9);
                       String s10 = jsonobject3.optString("favnum");
                       questionitem1.setFavNum(s10);
                       String s11 = jsonobject3.optString("shorttype");
                       questionitem1.setShortType(s11);
                       int i1 = jsonobject3.optInt("tested");
                       questionitem1.setTested(i1);
                       String s12 = jsonobject3.optString("isfav");
                       questionitem1.setIsFav(s12);
                       String s13 = jsonobject3.optString("mapid");
                       questionitem1.setMapId(s13);
                       String s14 = jsonobject3.optString("resid");
                       questionitem1.setResId(s14);
                       // getString throws on a missing addtitle. That ends the loop; the catch
                       // below then notifies the adapter.
                       String s15 = jsonobject3.getString("addtitle");
                       questionitem1.setAddTitle(s15);
                       activity.displayedItems.add(questionitem1);
                   }

                   // Only reached when ret is 1 and every item parsed.
                   activity.listAdapter.notifyDataSetChanged();
                   activity.refreshListView.onRefreshComplete();
               }
           }
           catch(JSONException jsonexception)
           {
               jsonexception.printStackTrace();
               activity.listAdapter.notifyDataSetChanged();
               activity.refreshListView.onRefreshComplete();
           }
           activity.dismissLoading();
       }
}
