package com.zenlenor;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zenlenor.model.QuestionItem;

/**
 * Handles a pull-to-refresh for the Task 1 list. It replaces the shown items and updates the page
 * total.
 */
class BankTask1RefreshHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final BankTask1Activity activity;
    BankTask1RefreshHandler(BankTask1Activity btask1activity){
        activity=btask1activity;
        
    }
       @Override
       public void onFailure(Throwable throwable)
       {
           Log.e("hck", " onFailure" + throwable);
           // Only the progress dialog is closed. The list keeps its previous items.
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
           Log.i("hck_tpo_newdata", "onSuccess :" + s);
           try
           {
               JSONObject jsonobject = new JSONObject(s);
               int i = jsonobject.getInt("ret");
               if(i == 0)
               {
                   // ret 0 only logs errormsg. displayedItems is not cleared in that case.
                   String s1 = jsonobject.getJSONObject("retinfo").getString("errormsg");
                   Log.i("\u83B7\u53D6\u9519\u8BEF", s1);
               }
               if(i == 1)
               {
                   JSONObject jsonobject1 = jsonobject.optJSONObject("retinfo");
                   Log.i("retinfo_new", jsonobject1.toString());
                   // allpage is stored in topicName. The load-more listener compares pageIndex
                   // against it.
                   String s6 = jsonobject1.getJSONObject("page").getString("allpage");
                   activity.topicName = s6;
                   JSONArray jsonarray = jsonobject1.optJSONArray("data");
                   // Replace the current list contents with the refreshed page
                   activity.displayedItems.removeAll(activity.displayedItems);
                   Log.i("\u5237\u65B0\u6570\u636E\u672A\u5145\u586B\u524D", String.valueOf(activity.displayedItems.size()));
                   for(int k = 0; k < jsonarray.length(); k++)
                   {
                       JSONObject jsonobject3 = jsonarray.getJSONObject(k);
                       Log.i("data_new", jsonobject3.toString());
                       QuestionItem questionitem1 = new QuestionItem();
                       String s8 = jsonobject3.optString("content");
                       questionitem1.setContent(s8);
                       String s9 = jsonobject3.optString("location");
                       questionitem1.setLocation(s9);
                       String s10 = jsonobject3.optString("title");
                       questionitem1.setTitle(s10);
                       String s11 = jsonobject3.optString("usenum");
                       questionitem1.setUseNum(s11);
                       String s12 = jsonobject3.optString("favnum");
                       questionitem1.setFavNum(s12);
                       String s13 = jsonobject3.optString("shorttype");
                       questionitem1.setShortType(s13);
                       int i1 = jsonobject3.optInt("tested");
                       questionitem1.setTested(i1);
                       String s14 = jsonobject3.optString("isfav");
                       questionitem1.setIsFav(s14);
                       String s15 = jsonobject3.optString("mapid");
                       questionitem1.setMapId(s15);
                       String s16 = jsonobject3.optString("resid");
                       questionitem1.setResId(s16);
                       // A missing addtitle throws here. The list has already been cleared, so
                       // only items parsed so far remain, and the adapter is not notified.
                       String s17 = jsonobject3.getString("addtitle");
                       questionitem1.setAddTitle(s17);
                       activity.displayedItems.add(questionitem1);
                   }

                   // Called only when ret is 1 and every item parsed.
                   activity.listAdapter.notifyDataSetChanged();
               }
           }
           catch(JSONException jsonexception)
           {
               jsonexception.printStackTrace();
           }
           activity.dismissLoading();
       }
}
