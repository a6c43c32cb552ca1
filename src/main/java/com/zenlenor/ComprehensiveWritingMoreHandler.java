package com.zenlenor;

import android.util.Log;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends a further page to the same loadedItems list. Unlike the first-load handler, it builds no
 * new adapter and no tabs.
 */
class ComprehensiveWritingMoreHandler extends AsyncHttpResponseHandler
{

    ComprehensiveWritingMoreHandler(ComprehensiveWritingActivity comprehensivewritingactivity)
    {
        super();
        activity = comprehensivewritingactivity;
    }

    public void onFailure(Throwable throwable)
    {
        Log.e("hck", " onFailure" + throwable);
        // The page the refresh listener advanced to did not arrive, so step back and allow the
        // pull again; the next pull asks for the same page.
        activity.page = String.valueOf(Integer.parseInt(activity.page) - 1);
        activity.taskList.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        activity.taskList.onRefreshComplete();
        activity.dismissLoading();
    }

    public void onFinish()
    {
        super.onFinish();
    }

    public void onSuccess(String s)
    {
        JSONArray jsonarray;
        JSONObject jsonobject;
        int i;
        JSONObject jsonobject1;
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
                // Parsing matches ComprehensiveWritingLoadHandler. pageTag is overwritten with
                // this response's allpage, and a missing addtitle aborts the loop partway through.
                JSONObject jsonobject2 = jsonobject.optJSONObject("retinfo");
                activity.pageTag = jsonobject2.getJSONObject("page").getString("allpage");
                jsonarray = jsonobject2.optJSONArray("data");
                for (i = 0; i < jsonarray.length(); i++)
                {
                    JSONObject jsonobject3 = jsonarray.getJSONObject(i);
                    Log.i("data_task", jsonobject3.toString());
                    QuestionItem questionitem = new QuestionItem();
                    questionitem.setContent(jsonobject3.optString("content"));
                    questionitem.setLocation(jsonobject3.optString("location"));
                    questionitem.setTitle(jsonobject3.optString("title"));
                    questionitem.setUseNum(jsonobject3.optString("usenum"));
                    questionitem.setFavNum(jsonobject3.optString("favnum"));
                    questionitem.setShortType(jsonobject3.optString("shorttype"));
                    questionitem.setTested(jsonobject3.optInt("tested"));
                    questionitem.setIsFav(jsonobject3.optString("isfav"));
                    questionitem.setMapId(jsonobject3.optString("mapid"));
                    questionitem.setResId(jsonobject3.optString("resid"));
                    questionitem.setAddTitle(jsonobject3.getString("addtitle"));
                    activity.loadedItems.add(questionitem);
                }

                // Relies on activity.dataModel already wrapping loadedItems. New rows appear only
                // through this notification, so dataModel must exist before a "more" response
                // arrives.
                activity.dataModel.notifyDataSetChanged();
            }
        }
        catch (JSONException jsonexception1)
        {
            jsonexception1.printStackTrace();
        }
        activity.taskList.onRefreshComplete();
        activity.dismissLoading();
    }

    final ComprehensiveWritingActivity activity;
}
