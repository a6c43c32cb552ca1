package com.zenlenor;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;
import com.zenlenor.model.TopicItem;

/**
 * Handles the first load of the writing screen. It fills the questions, the WRITE topics and the
 * year names, then builds the tabs and the list adapter.
 */
class AllYearsWritingInitHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final AllYearsQuestionWritingActivity activity;
    AllYearsWritingInitHandler(AllYearsQuestionWritingActivity allyearsquestionwritingactivity)
    {
        super();
        activity = allyearsquestionwritingactivity;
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
           Log.i("hck_yearsquestion", "onSuccess :" + s);
           try
           {
               JSONObject jsonobject = new JSONObject(s);
               int i = jsonobject.getInt("ret");
               if(i == 0)
               {
                   String s1 = jsonobject.getJSONObject("retinfo").getString("errormsg");
                   Log.i("\u83B7\u53D6\u9519\u8BEF", s1);
               }
               if(i == 1)
               {
                   JSONObject jsonobject1 = jsonobject.optJSONObject("retinfo");
                   // The total page count is kept as a string in searchKeyword. The load-more
                   // listener parses it to decide when paging stops.
                   String s6 = jsonobject1.getJSONObject("page").getString("allpage");
                   activity.searchKeyword = s6;
                   JSONArray jsonarray = jsonobject1.optJSONArray("data");
                   for(int i1 = 0; i1 < jsonarray.length(); i1++)
                   {
                       JSONObject jsonobject3 = jsonarray.getJSONObject(i1);
                       Log.i("data_years", jsonobject3.toString());
                       QuestionItem questionitem = new QuestionItem();
                       String s8 = jsonobject3.optString("content");
                       questionitem.setContent(s8);
                       String s9 = jsonobject3.optString("location");
                       questionitem.setLocation(s9);
                       String s10 = jsonobject3.optString("title");
                       questionitem.setTitle(s10);
                       String s11 = jsonobject3.optString("usenum");
                       questionitem.setUseNum(s11);
                       String s12 = jsonobject3.optString("favnum");
                       questionitem.setFavNum(s12);
                       String s13 = jsonobject3.optString("shorttype");
                       questionitem.setShortType(s13);
                       int i2 = jsonobject3.optInt("tested");
                       questionitem.setTested(i2);
                       String s14 = jsonobject3.optString("isfav");
                       questionitem.setIsFav(s14);
                       String s15 = jsonobject3.optString("mapid");
                       questionitem.setMapId(s15);
                       String s16 = jsonobject3.optString("resid");
                       questionitem.setResId(s16);
                       // addtitle uses getString, so a missing key throws. That aborts everything
                       // after it, including topic, year and tab setup.
                       String s17 = jsonobject3.getString("addtitle");
                       questionitem.setAddTitle(s17);
                       activity.displayedItems.add(questionitem);
                   }

                   JSONObject jsonobject4 = jsonobject1.getJSONObject("topics");
                   // Topics come from the "WRITE" array. Each entry needs both "displyname" and
                   // "value", spelled exactly as read here, or getString throws.
                   JSONArray jsonarray2 = jsonobject4.optJSONArray("WRITE");
                   Log.i("Arraytask1", jsonarray2.length() + jsonarray2.toString());
                   for(int j1 = 0; j1 < jsonarray2.length(); j1++)
                   {
                       JSONObject jsonobject5 = jsonarray2.getJSONObject(j1);
                       TopicItem topicitem1 = new TopicItem();
                       String s18 = jsonobject5.getString("displyname");
                       topicitem1.setDisplayName(s18);
                       String s19 = jsonobject5.getString("value");
                       topicitem1.setValue(s19);
                       activity.writingItems.add(topicitem1);
                   }

                   // "years" is required. getJSONArray throws if it is absent, and the tab setup
                   // is then skipped.
                   JSONArray jsonarray1 = jsonobject1.getJSONArray("years");
                   String as[] = new String[jsonarray1.length()];
                   for(int j = 0; j < jsonarray1.length(); j++)
                   {
                       as[j] = jsonarray1.get(j).toString();
                       Log.i("\u6570\u7EC4", as[j]);
                   }

                   // Year options start with an "all" entry followed by the returned years
                   String as1[] = new String[1 + as.length];
                   // Example: years ["2015","2016"] gives yearNames of length 3, with the fixed
                   // entry at 0, "2015" at 1 and "2016" at 2.
                   activity.yearNames = as1;
                   activity.yearNames[0] = "\u5168\u90E8";
                   Log.i("years", "0.." + activity.yearNames[0]);
                   for(int k = 0; k < as.length; k++)
                   {
                       activity.yearNames[k + 1] = as[k];
                       Log.i("years", (k + 1) + ".." + activity.yearNames[k + 1]);
                   }

               }
               // Runs for every ret value. It comes after the ret 1 parsing, so writingItems and
               // yearNames are filled first.
               activity.initTabData();
               activity.setupTabBar();
               activity.setSelectListeners();
               // listAdapter is created only here. The page and refresh handlers call
               // notifyDataSetChanged on it, so this must have run before they do.
               activity.listAdapter = new ForecastListAdapter(activity, activity, activity.displayedItems);
               activity.listView.setAdapter(activity.listAdapter);
           }
           catch(JSONException jsonexception)
           {
               jsonexception.printStackTrace();
           }
           activity.dismissLoading();
       }
}
