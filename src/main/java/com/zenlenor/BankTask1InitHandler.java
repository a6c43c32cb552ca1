package com.zenlenor;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;
import com.zenlenor.model.TopicItem;

/**
 * Handles the first load of the Task 1 screen. It fills questions and TASK1 topics, then builds
 * the tabs and the list adapter.
 */
class BankTask1InitHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

 final BankTask1Activity activity;
   BankTask1InitHandler(BankTask1Activity btask1activity){
       activity=btask1activity;
       
   }
       @Override
       public void onFailure(Throwable throwable)
       {
           Log.e("hck", " onFailure" + throwable);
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
           Log.i("hck_task1", "onSuccess :" + s);
           try
           {
               JSONObject jsonobject = new JSONObject(s);
               int i = jsonobject.getInt("ret");
               if(i == 0)
               {
                   // ret 0 only logs errormsg. The tabs and adapter are not set up in that case.
                   String s1 = jsonobject.getJSONObject("retinfo").getString("errormsg");
                   Log.i("\u83B7\u53D6\u9519\u8BEF", s1);
               }
               if(i == 1)
               {
                   JSONObject jsonobject1 = jsonobject.optJSONObject("retinfo");
                   // allpage is required. getJSONObject and getString throw if either "page" or
                   // "allpage" is missing.
                   String s6 = jsonobject1.getJSONObject("page").getString("allpage");
                   activity.topicName = s6;
                   JSONArray jsonarray = jsonobject1.optJSONArray("data");
                   for(int k = 0; k < jsonarray.length(); k++)
                   {
                       JSONObject jsonobject3 = jsonarray.getJSONObject(k);
                       QuestionItem questionitem2 = new QuestionItem();
                       String s8 = jsonobject3.optString("content");
                       questionitem2.setContent(s8);
                       String s9 = jsonobject3.optString("location");
                       questionitem2.setLocation(s9);
                       String s10 = jsonobject3.optString("title");
                       questionitem2.setTitle(s10);
                       String s11 = jsonobject3.optString("usenum");
                       questionitem2.setUseNum(s11);
                       String s12 = jsonobject3.optString("favnum");
                       questionitem2.setFavNum(s12);
                       String s13 = jsonobject3.optString("shorttype");
                       questionitem2.setShortType(s13);
                       int i1 = jsonobject3.optInt("tested");
                       questionitem2.setTested(i1);
                       String s14 = jsonobject3.optString("isfav");
                       questionitem2.setIsFav(s14);
                       String s15 = jsonobject3.optString("mapid");
                       questionitem2.setMapId(s15);
                       String s16 = jsonobject3.optString("resid");
                       questionitem2.setResId(s16);
                       // A missing addtitle throws and skips the topic, tab and adapter setup
                       // below.
                       String s17 = jsonobject3.getString("addtitle");
                       questionitem2.setAddTitle(s17);
                       activity.displayedItems.add(questionitem2);
                   }

                   JSONObject jsonobject5 = jsonobject1.getJSONObject("topics");
                   // Topics come from the "TASK1" array. Each entry must carry "displyname" and
                   // "value", or getString throws.
                   JSONArray jsonarray2 = jsonobject5.optJSONArray("TASK1");
                   if(jsonarray2 == null) jsonarray2 = new JSONArray();
                   Log.i("Arraytask1", jsonarray2.length() + jsonarray2.toString());
                   for(int i2 = 0; i2 < jsonarray2.length(); i2++)
                   {
                       JSONObject jsonobject6 = jsonarray2.getJSONObject(i2);
                       TopicItem topicitem2 = new TopicItem();
                       String s18 = jsonobject6.getString("displyname");
                       topicitem2.setDisplayName(s18);
                       String s19 = jsonobject6.getString("value");
                       topicitem2.setValue(s19);
                       activity.taskItems.add(topicitem2);
                       Log.i("list_task1", activity.taskItems.size() + activity.taskItems.toString());
                   }

                   // Runs only after the questions and taskItems are filled, and only when ret is
                   // 1.
                   activity.initTabData();
                   activity.setupTabBar();
                   activity.setSelectListeners();
                   // listAdapter is created only here. BankTask1RefreshHandler calls
                   // notifyDataSetChanged on it, so this must run first.
                   activity.listAdapter = new ForecastListAdapter(activity, activity.getApplication(), activity.displayedItems);
                   activity.listView.setAdapter(activity.listAdapter);
               }
           }
           catch(JSONException jsonexception)
           {
               jsonexception.printStackTrace();
           }
           // Closes the progress dialog after a completed parse or a JSONException.
           activity.dismissLoading();
       }
}
