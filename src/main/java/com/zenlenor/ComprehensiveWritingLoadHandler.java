package com.zenlenor;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;
import com.zenlenor.model.TopicItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the first page load for the comprehensive writing list. It fills loadedItems and
 * subjectList, then builds the tabs and the list adapter.
 */
class ComprehensiveWritingLoadHandler extends AsyncHttpResponseHandler
{

    ComprehensiveWritingLoadHandler(ComprehensiveWritingActivity comprehensivewritingactivity)
    {
        super();
        activity = comprehensivewritingactivity;
    }

    public void onFailure(Throwable throwable)
    {
        Log.e("hck", " onFailure" + throwable);
        activity.dismissLoading();
    }

    public void onFinish()
    {
        super.onFinish();
    }

    public void onSuccess(String s)
    {
        JSONObject retinfo;
        JSONArray jsonarray1;
        int i;
        JSONObject jsonobject;
        JSONObject jsonobject1;
        // ret 0 only logs the server's errormsg. ret 1 is the only value that changes any state,
        // and every other value falls through to dismissLoading.
        Log.i("hck_task2", "onSuccess :" + s);
        try
        {
            jsonobject = new JSONObject(s);
            if (jsonobject.getInt("ret") == 0)
            {
                jsonobject1 = jsonobject.getJSONObject("retinfo");
                Log.i("\u83B7\u53D6\u9519\u8BEF", jsonobject1.getString("errormsg"));
            }
            if (jsonobject.getInt("ret") == 1)
            {
                // allpage is kept as a string in pageTag and replaced on every successful load.
                retinfo = jsonobject.optJSONObject("retinfo");
                activity.pageTag = retinfo.getJSONObject("page").getString("allpage");
                jsonarray1 = retinfo.optJSONArray("data");
                // Fields use optString/optInt, so an absent field becomes "" or 0. addtitle is the
                // exception: it uses getString, so a missing addtitle throws. Items added before
                // that point stay in loadedItems, and the tab and adapter setup below is skipped.
                for (i = 0; i < jsonarray1.length(); i++)
                {
                    JSONObject jsonobject2 = jsonarray1.getJSONObject(i);
                    Log.i("data_task", jsonobject2.toString());
                    QuestionItem questionitem = new QuestionItem();
                    questionitem.setContent(jsonobject2.optString("content"));
                    questionitem.setLocation(jsonobject2.optString("location"));
                    questionitem.setTitle(jsonobject2.optString("title"));
                    questionitem.setUseNum(jsonobject2.optString("usenum"));
                    questionitem.setFavNum(jsonobject2.optString("favnum"));
                    questionitem.setShortType(jsonobject2.optString("shorttype"));
                    questionitem.setTested(jsonobject2.optInt("tested"));
                    questionitem.setIsFav(jsonobject2.optString("isfav"));
                    questionitem.setMapId(jsonobject2.optString("mapid"));
                    questionitem.setResId(jsonobject2.optString("resid"));
                    questionitem.setAddTitle(jsonobject2.getString("addtitle"));
                    activity.loadedItems.add(questionitem);
                }

                // Only the "Z-WRITE" group of topics is read. The key "displyname" must match the
                // server spelling exactly.
                JSONArray jsonarray2 = retinfo.getJSONObject("topics").getJSONArray("Z-WRITE");
                for (int j = 0; j < jsonarray2.length(); j++)
                {
                    JSONObject jsonobject3 = jsonarray2.getJSONObject(j);
                    TopicItem topicitem = new TopicItem();
                    topicitem.setDisplayName(jsonobject3.getString("displyname"));
                    topicitem.setValue(jsonobject3.getString("value"));
                    activity.subjectList.add(topicitem);
                }

                // These calls run only after both loadedItems and subjectList have been filled for
                // this response.
                activity.initTabs();
                activity.setupTabs();
                activity.setListeners();
                activity.dataModel = new ForecastListAdapter(activity, activity.getApplication(), activity.loadedItems);
                activity.listView.setAdapter(activity.dataModel);
            }
        }
        catch (JSONException jsonexception1)
        {
            jsonexception1.printStackTrace();
        }
        // Reached after success, after a non-1 ret, and after any caught JSONException, so the
        // progress indicator is always dismissed on these paths.
        activity.dismissLoading();
    }

    final ComprehensiveWritingActivity activity;
}
