/*
 * Handles the first data request of AllYearsQuestionWritingActivity. A reply with ret 1 stores the
 * page total in searchKeyword and fills three things on the activity: question rows in
 * displayedItems, writing topics in writingItems, and the year choices in yearNames. After the ret
 * branches it builds the tab bar, wires the selection listeners and creates the list adapter over
 * displayedItems, so these steps run after the data they read is in place. The loading dialog is
 * dismissed whether parsing succeeds, throws JSONException or the request fails.
 */
package com.zenlenor;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;
import com.zenlenor.model.TopicItem;

class AllYearsWritingInitHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    /**
     * The activity whose lists, yearNames, searchKeyword, adapter and list view this handler
     * fills.
     */
    final AllYearsQuestionWritingActivity activity;
    AllYearsWritingInitHandler(AllYearsQuestionWritingActivity allyearsquestionwritingactivity)
    {
        super();
        activity = allyearsquestionwritingactivity;
    }
    
       /**
        * On a network failure only the dialog is closed, and no tabs or adapter are set up here.
        */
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
       public void onSuccess(String response)
       {
           Log.i("hck_yearsquestion", "onSuccess :" + response);
           try
           {
               JSONObject jsonobject = new JSONObject(response);
               // getInt throws on a missing or non-integer "ret", and the catch then skips the tab
               // and adapter setup too.
               int i = jsonobject.getInt("ret");
               if(i == 0)
               {
                   String errorMsg = jsonobject.getJSONObject("retinfo").getString("errormsg");
                   Log.i("\u83B7\u53D6\u9519\u8BEF", errorMsg);
               }
               if(i == 1)
               {
                   JSONObject retinfo = jsonobject.optJSONObject("retinfo");
                   String allPage = retinfo.getJSONObject("page").getString("allpage");
                   // The page total is kept as a string in searchKeyword, which
                   // AllYearsWritingLoadMoreListener parses and compares with pageIndex.
                   activity.searchKeyword = allPage;
                   JSONArray jsonarray = retinfo.optJSONArray("data");
                   // Rows are appended, so displayedItems ends with whatever it already held plus
                   // this page.
                   for(int index = 0; index < jsonarray.length(); index++)
                   {
                       JSONObject item = jsonarray.getJSONObject(index);
                       Log.i("data_years", item.toString());
                       QuestionItem questionitem = new QuestionItem();
                       String content = item.optString("content");
                       questionitem.setContent(content);
                       String location = item.optString("location");
                       questionitem.setLocation(location);
                       String title = item.optString("title");
                       questionitem.setTitle(title);
                       String useNum = item.optString("usenum");
                       questionitem.setUseNum(useNum);
                       String favNum = item.optString("favnum");
                       questionitem.setFavNum(favNum);
                       String shortType = item.optString("shorttype");
                       questionitem.setShortType(shortType);
                       int tested = item.optInt("tested");
                       questionitem.setTested(tested);
                       String isFav = item.optString("isfav");
                       questionitem.setIsFav(isFav);
                       String mapId = item.optString("mapid");
                       questionitem.setMapId(mapId);
                       String resId = item.optString("resid");
                       questionitem.setResId(resId);
                       // getString throws if addtitle is missing. The catch then skips topics,
                       // years and all of the tab and adapter setup.
                       String addTitle = item.getString("addtitle");
                       questionitem.setAddTitle(addTitle);
                       activity.displayedItems.add(questionitem);
                   }

                   // "topics" is required through getJSONObject. Each entry of its "WRITE" array
                   // becomes a TopicItem with its display name and value, added to writingItems.
                   JSONObject topics = retinfo.getJSONObject("topics");
                   JSONArray writeTopics = topics.optJSONArray("WRITE");
                   Log.i("Arraytask1", writeTopics.length() + writeTopics.toString());
                   for(int index = 0; index < writeTopics.length(); index++)
                   {
                       JSONObject topic = writeTopics.getJSONObject(index);
                       TopicItem topicItem = new TopicItem();
                       // Both keys are required. A missing one throws and skips the year list and
                       // setup that follow.
                       String displayName = topic.getString("displyname");
                       topicItem.setDisplayName(displayName);
                       String value = topic.getString("value");
                       topicItem.setValue(value);
                       activity.writingItems.add(topicItem);
                   }

                   // getJSONArray makes "years" required. Each entry is kept in its toString form,
                   // so a number 2014 and a string "2014" both give "2014".
                   JSONArray yearArray = retinfo.getJSONArray("years");
                   String years[] = new String[yearArray.length()];
                   for(int j = 0; j < yearArray.length(); j++)
                   {
                       years[j] = yearArray.get(j).toString();
                       Log.i("\u6570\u7EC4", years[j]);
                   }

                   // Year options start with an "all" entry followed by the returned years
                   String yearNames[] = new String[1 + years.length];
                   // The array is installed on the activity before it is filled, so the loop below
                   // writes straight into activity.yearNames.
                   activity.yearNames = yearNames;
                   activity.yearNames[0] = "\u5168\u90E8";
                   Log.i("years", "0.." + activity.yearNames[0]);
                   // Each returned year moves up one slot. With years ["2013","2014"], yearNames
                   // has length 3 and holds the fixed first entry at 0, "2013" at 1 and "2014" at
                   // 2.
                   for(int k = 0; k < years.length; k++)
                   {
                       activity.yearNames[k + 1] = years[k];
                       Log.i("years", (k + 1) + ".." + activity.yearNames[k + 1]);
                   }

               }
               // These calls run for any ret that parses, including 0, so the tabs are then built
               // from whatever lists and yearNames the activity already holds.
               activity.initTabData();
               activity.setupTabBar();
               activity.setSelectListeners();
               // The new adapter wraps the same displayedItems list, so rows later appended by the
               // page and refresh handlers appear once they call notifyDataSetChanged.
               activity.listAdapter = new ForecastListAdapter(activity, activity, activity.displayedItems);
               activity.listView.setAdapter(activity.listAdapter);
           }
           catch(JSONException jsonexception)
           {
               jsonexception.printStackTrace();
           }
           // Sits outside the try, so the dialog closes after parse errors as well as after
           // success.
           activity.dismissLoading();
       }
}
