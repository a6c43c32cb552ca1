/*
 * Handles the first data request of BankTask1Activity. With ret 1 it stores the page total in
 * topicName and appends question rows to displayedItems and TASK1 topics to taskItems. It then
 * builds the tab bar, wires the selection listeners and creates the list adapter. The tab and
 * adapter setup sits inside the ret 1 branch, so this handler sets up no tabs or adapter for a ret
 * 0 reply. The loading dialog closes after success, failure and parse errors.
 */
package com.zenlenor;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;
import com.zenlenor.model.TopicItem;

class BankTask1InitHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

 /**
  * The activity whose topicName, lists, adapter and list view this handler fills.
  */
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
       public void onSuccess(String response)
       {
           Log.i("hck_task1", "onSuccess :" + response);
           try
           {
               JSONObject jsonobject = new JSONObject(response);
               // A missing or non-integer "ret" throws, and the catch skips everything but the
               // dialog dismissal.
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
                   // The page total is kept as a string in topicName, which
                   // BankTask1LoadMoreListener parses and compares with pageIndex.
                   activity.topicName = allPage;
                   JSONArray jsonarray = retinfo.optJSONArray("data");
                   // Rows are appended after any already in displayedItems. For example, 0 rows
                   // plus a 10-item page gives 10.
                   for(int k = 0; k < jsonarray.length(); k++)
                   {
                       JSONObject item = jsonarray.getJSONObject(k);
                       QuestionItem questionItem = new QuestionItem();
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
                       // A missing addtitle throws. Rows added so far stay, and topics, tabs and
                       // adapter setup are all skipped.
                       String addTitle = item.getString("addtitle");
                       questionItem.setAddTitle(addTitle);
                       activity.displayedItems.add(questionItem);
                   }

                   // "topics" is required here, while its "TASK1" array is optional.
                   JSONObject topics = retinfo.getJSONObject("topics");
                   JSONArray taskTopics = topics.optJSONArray("TASK1");
                   // A missing TASK1 array becomes an empty one, so the loop runs zero times and
                   // the setup below still runs.
                   if(taskTopics == null) taskTopics = new JSONArray();
                   Log.i("Arraytask1", taskTopics.length() + taskTopics.toString());
                   for(int index = 0; index < taskTopics.length(); index++)
                   {
                       JSONObject topic = taskTopics.getJSONObject(index);
                       TopicItem topicItem = new TopicItem();
                       // Both displyname and value are required per topic. A missing one throws
                       // and skips the tab and adapter setup below.
                       String displayName = topic.getString("displyname");
                       topicItem.setDisplayName(displayName);
                       String value = topic.getString("value");
                       topicItem.setValue(value);
                       activity.taskItems.add(topicItem);
                       Log.i("list_task1", activity.taskItems.size() + activity.taskItems.toString());
                   }

                   // These run only after both lists are filled, so the tabs and adapter see this
                   // reply's data.
                   activity.initTabData();
                   activity.setupTabBar();
                   activity.setSelectListeners();
                   // The adapter is given the Application as its second argument and wraps the
                   // same displayedItems that the refresh handler later rewrites.
                   activity.listAdapter = new ForecastListAdapter(activity, activity.getApplication(), activity.displayedItems);
                   activity.listView.setAdapter(activity.listAdapter);
               }
           }
           catch(JSONException jsonexception)
           {
               jsonexception.printStackTrace();
           }
           // Outside the try, so the dialog closes after parse errors as well as after success.
           activity.dismissLoading();
       }
}
