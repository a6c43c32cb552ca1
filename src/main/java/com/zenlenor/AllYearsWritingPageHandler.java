/*
 * Handles the reply to a next-page request for AllYearsQuestionWritingActivity. With ret 1 the
 * page's questions are appended to displayedItems. The page total, topics and years are not
 * touched. After a reply that parses without a JSONException, the adapter is notified and the pull
 * ends. The loading dialog closes after success, parse errors and network failure.
 */
package com.zenlenor;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zenlenor.model.QuestionItem;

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
           // The progress dialog is closed and the pull ended. The page the load-more listener
           // advanced to did not arrive, so pageIndex steps back and the next pull asks again.
           Log.e("hck", " onFailure" + throwable);
           // For example, a failed request for page "4" leaves pageIndex at "3".
           activity.pageIndex = String.valueOf(Integer.parseInt(activity.pageIndex) - 1);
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
           Log.i("hck_yearsquestion", "onSuccess :" + response);
           try
           {
               JSONObject jsonobject = new JSONObject(response);
               // getInt throws on a missing or non-integer "ret", which skips the notify and
               // refresh-complete calls below.
               int i = jsonobject.getInt("ret");
               if(i == 0)
               {
                   String errorMsg = jsonobject.getJSONObject("retinfo").getString("errormsg");
                   Log.i("\u83B7\u53D6\u9519\u8BEF", errorMsg);
               }
               if(i == 1)
               {
                   JSONObject retinfo = jsonobject.optJSONObject("retinfo");
                   Log.i("retinfo", retinfo.toString());
                   JSONArray jsonarray = retinfo.optJSONArray("data");
                   // New rows go after the existing ones. With 10 shown and a 10-item page, the
                   // new page sits at indices 10 to 19.
                   for(int j = 0; j < jsonarray.length(); j++)
                   {
                       JSONObject item = jsonarray.getJSONObject(j);
                       Log.i("data_years", item.toString());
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
                       // A missing addtitle throws. Items parsed before it stay, and the catch
                       // skips the notify and onRefreshComplete below.
                       String addTitle = item.getString("addtitle");
                       questionItem.setAddTitle(addTitle);
                       activity.displayedItems.add(questionItem);
                   }

               }
               // Also runs for ret 0 and other codes, so the pull ends even when the server
               // reported an error.
               activity.listAdapter.notifyDataSetChanged();
               activity.refreshListView.onRefreshComplete();
           }
           catch(JSONException jsonexception)
           {
               jsonexception.printStackTrace();
           }
           // Outside the try, so the dialog closes even after a JSONException.
           activity.dismissLoading();
       }
}
