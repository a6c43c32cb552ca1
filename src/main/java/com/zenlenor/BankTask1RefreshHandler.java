/*
 * Parses a refresh reply for BankTask1Activity. For ret 1 it replaces the whole list with the
 * returned page: it stores the page total in topicName, empties displayedItems, refills it and
 * notifies the adapter. It makes no onRefreshComplete call. On network failure it only closes the
 * loading dialog.
 */
package com.zenlenor;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zenlenor.model.QuestionItem;

class BankTask1RefreshHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final BankTask1Activity activity;
    BankTask1RefreshHandler(BankTask1Activity btask1activity){
        activity=btask1activity;
        
    }
       @Override
       public void onFailure(Throwable throwable)
       {
           Log.e("hck", " onFailure" + throwable);
           // The list and topicName are left as they were when the request fails.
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
           Log.i("hck_tpo_newdata", "onSuccess :" + response);
           try
           {
               JSONObject jsonobject = new JSONObject(response);
               int i = jsonobject.getInt("ret");
               // For ret 0 the list is not cleared. The error message is only logged.
               if(i == 0)
               {
                   String errorMsg = jsonobject.getJSONObject("retinfo").getString("errormsg");
                   Log.i("\u83B7\u53D6\u9519\u8BEF", errorMsg);
               }
               if(i == 1)
               {
                   JSONObject retinfo = jsonobject.optJSONObject("retinfo");
                   Log.i("retinfo_new", retinfo.toString());
                   String allPage = retinfo.getJSONObject("page").getString("allpage");
                   // The refreshed page total replaces the one BankTask1LoadMoreListener compares
                   // against.
                   activity.topicName = allPage;
                   JSONArray jsonarray = retinfo.optJSONArray("data");
                   // Replace the current list contents with the refreshed page
                   activity.displayedItems.removeAll(activity.displayedItems);
                   Log.i("\u5237\u65B0\u6570\u636E\u672A\u5145\u586B\u524D", String.valueOf(activity.displayedItems.size()));
                   // Clearing happens before parsing. If item 4 throws, the list keeps only items
                   // 1 to 3, and the adapter is not notified on that path.
                   for(int k = 0; k < jsonarray.length(); k++)
                   {
                       JSONObject item = jsonarray.getJSONObject(k);
                       Log.i("data_new", item.toString());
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
                       // getString makes addtitle the one required item field, while the others
                       // fall back to opt defaults.
                       String addTitle = item.getString("addtitle");
                       questionItem.setAddTitle(addTitle);
                       activity.displayedItems.add(questionItem);
                   }

                   // Tells the ListView that the emptied and refilled list has changed.
                   activity.listAdapter.notifyDataSetChanged();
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
