/*
 * Parses the first response for the writing list and builds the screen from it. With ret 1, it
 * stores the total page count in pageTag and appends one QuestionItem per "data" entry to
 * loadedItems. It then appends one TopicItem per "Z-WRITE" topic to subjectList, sets up tabs and
 * listeners, and installs a new ForecastListAdapter over loadedItems. Loading is dismissed on
 * failure and at the end of onSuccess, even when parsing throws a JSONException.
 */
package com.zenlenor;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;
import com.zenlenor.model.TopicItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ComprehensiveWritingLoadHandler extends AsyncHttpResponseHandler
{

    ComprehensiveWritingLoadHandler(ComprehensiveWritingActivity comprehensivewritingactivity)
    {
        super();
        activity = comprehensivewritingactivity;
    }

    /**
     * A failed request only logs and closes the dialog, so the list, tabs and adapter keep
     * whatever state they had.
     */
    public void onFailure(Throwable throwable)
    {
        Log.e("hck", " onFailure" + throwable);
        activity.dismissLoading();
    }

    public void onFinish()
    {
        super.onFinish();
    }

    public void onSuccess(String response)
    {
        JSONObject retinfo;
        JSONArray data;
        int i;
        JSONObject jsonobject;
        JSONObject errorInfo;
        // ret 0 only logs the server's errormsg. ret 1 is the only value that changes any state,
        // and every other value falls through to dismissLoading.
        Log.i("hck_task2", "onSuccess :" + response);
        try
        {
            jsonobject = new JSONObject(response);
            if (jsonobject.getInt("ret") == 0)
            {
                errorInfo = jsonobject.getJSONObject("retinfo");
                Log.i("\u83B7\u53D6\u9519\u8BEF", errorInfo.getString("errormsg"));
            }
            if (jsonobject.getInt("ret") == 1)
            {
                retinfo = jsonobject.optJSONObject("retinfo");
                // pageTag keeps the server's "allpage" value as a string. The more-page handler
                // overwrites it on every page it receives.
                activity.pageTag = retinfo.getJSONObject("page").getString("allpage");
                data = retinfo.optJSONArray("data");
                for (i = 0; i < data.length(); i++)
                {
                    JSONObject item = data.getJSONObject(i);
                    Log.i("data_task", item.toString());
                    QuestionItem questionitem = new QuestionItem();
                    // Most fields use optString or optInt and fall back to defaults when a key is
                    // absent. addtitle uses getString, so an entry without it throws. That ends
                    // the parse with earlier entries already in loadedItems, and no tabs or
                    // adapter get set up.
                    questionitem.setContent(item.optString("content"));
                    questionitem.setLocation(item.optString("location"));
                    questionitem.setTitle(item.optString("title"));
                    questionitem.setUseNum(item.optString("usenum"));
                    questionitem.setFavNum(item.optString("favnum"));
                    questionitem.setShortType(item.optString("shorttype"));
                    questionitem.setTested(item.optInt("tested"));
                    questionitem.setIsFav(item.optString("isfav"));
                    questionitem.setMapId(item.optString("mapid"));
                    questionitem.setResId(item.optString("resid"));
                    questionitem.setAddTitle(item.getString("addtitle"));
                    activity.loadedItems.add(questionitem);
                }

                // If topics or its "Z-WRITE" array is missing, the exception skips all the tab and
                // adapter setup below.
                JSONArray topics = retinfo.getJSONObject("topics").getJSONArray("Z-WRITE");
                for (int j = 0; j < topics.length(); j++)
                {
                    JSONObject topic = topics.getJSONObject(j);
                    TopicItem topicitem = new TopicItem();
                    topicitem.setDisplayName(topic.getString("displyname"));
                    topicitem.setValue(topic.getString("value"));
                    activity.subjectList.add(topicitem);
                }

                // Tab setup runs only after subjectList has been filled. The adapter is created
                // last, so it wraps the complete loadedItems.
                activity.initTabs();
                activity.setupTabs();
                activity.setListeners();
                // Each successful first load replaces dataModel. ComprehensiveRefreshReceiver and
                // ComprehensiveWritingMoreHandler call notifyDataSetChanged on whichever instance
                // is current.
                activity.dataModel = new ForecastListAdapter(activity, activity.getApplication(), activity.loadedItems);
                activity.listView.setAdapter(activity.dataModel);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // This call sits outside the try, so a JSONException still closes the loading dialog.
        activity.dismissLoading();
    }

    final ComprehensiveWritingActivity activity;
}
