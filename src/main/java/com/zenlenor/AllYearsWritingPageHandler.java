package com.zenlenor;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zenlenor.model.QuestionItem;

/**
 * Handles a load-more page for the writing screen. The returned questions are appended after the
 * ones already shown.
 */
class AllYearsWritingPageHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final AllYearsQuestionWritingActivity activity;
    AllYearsWritingPageHandler(AllYearsQuestionWritingActivity allyearsquestionwritingactivity)
    {
        super();
        activity = allyearsquestionwritingactivity;
    }
    
       @Override
       public void onFailure(Throwable throwable)
       {
           // The progress dialog is closed and the pull ended. pageIndex has already been
           // advanced by the load-more listener.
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
           Log.i("hck_yearsquestion", "onSuccess :" + s);
           try
           {
               JSONObject jsonobject = new JSONObject(s);
               int i = jsonobject.getInt("ret");
               if(i == 0)
               {
                   // ret 0 only logs errormsg. No items are added for it.
                   String s1 = jsonobject.getJSONObject("retinfo").getString("errormsg");
                   Log.i("\u83B7\u53D6\u9519\u8BEF", s1);
               }
               if(i == 1)
               {
                   JSONObject jsonobject1 = jsonobject.optJSONObject("retinfo");
                   Log.i("retinfo", jsonobject1.toString());
                   JSONArray jsonarray = jsonobject1.optJSONArray("data");
                   for(int j = 0; j < jsonarray.length(); j++)
                   {
                       JSONObject jsonobject3 = jsonarray.getJSONObject(j);
                       Log.i("data_years", jsonobject3.toString());
                       QuestionItem questionitem1 = new QuestionItem();
                       String s3 = jsonobject3.optString("content");
                       questionitem1.setContent(s3);
                       String s4 = jsonobject3.optString("location");
                       questionitem1.setLocation(s4);
                       String s5 = jsonobject3.optString("title");
                       questionitem1.setTitle(s5);
                       String s6 = jsonobject3.optString("usenum");
                       questionitem1.setUseNum(s6);
                       String s7 = jsonobject3.optString("favnum");
                       questionitem1.setFavNum(s7);
                       String s8 = jsonobject3.optString("shorttype");
                       questionitem1.setShortType(s8);
                       int k = jsonobject3.optInt("tested");
                       questionitem1.setTested(k);
                       String s9 = jsonobject3.optString("isfav");
                       questionitem1.setIsFav(s9);
                       String s10 = jsonobject3.optString("mapid");
                       questionitem1.setMapId(s10);
                       String s11 = jsonobject3.optString("resid");
                       questionitem1.setResId(s11);
                       // A missing addtitle throws here and stops the loop. Earlier items from
                       // this page stay appended.
                       String s12 = jsonobject3.getString("addtitle");
                       questionitem1.setAddTitle(s12);
                       activity.displayedItems.add(questionitem1);
                   }

               }
               // Outside the ret check, so the adapter refreshes and the pull indicator stops for
               // any ret value.
               activity.listAdapter.notifyDataSetChanged();
               activity.refreshListView.onRefreshComplete();
           }
           catch(JSONException jsonexception)
           {
               jsonexception.printStackTrace();
           }
           // Runs after both a completed parse and a JSONException.
           activity.dismissLoading();
       }
}
