/*
 * Handles the response for a further page of the writing list, fetched through the pull-up refresh
 * of taskList. With ret 1, it refreshes pageTag and appends one QuestionItem per entry to
 * loadedItems. It then notifies the existing dataModel rather than building a new adapter, so the
 * first-load handler must already have installed one. Success and failure both end the refresh and
 * dismiss loading.
 */
package com.zenlenor;

import android.util.Log;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ComprehensiveWritingMoreHandler extends AsyncHttpResponseHandler
{

    ComprehensiveWritingMoreHandler(ComprehensiveWritingActivity comprehensivewritingactivity)
    {
        super();
        activity = comprehensivewritingactivity;
    }

    /**
     * Integer.parseInt needs page to hold a plain decimal number. For example, "3" becomes "2".
     */
    public void onFailure(Throwable throwable)
    {
        Log.e("hck", " onFailure" + throwable);
        // The page the refresh listener advanced to did not arrive, so step back and allow the
        // pull again; the next pull asks for the same page.
        activity.page = String.valueOf(Integer.parseInt(activity.page) - 1);
        activity.taskList.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        // The refresh must be completed on failure too, or taskList would stay in its refreshing
        // state.
        activity.taskList.onRefreshComplete();
        activity.dismissLoading();
    }

    public void onFinish()
    {
        super.onFinish();
    }

    public void onSuccess(String response)
    {
        JSONArray jsonarray;
        JSONObject jsonobject;
        int i;
        JSONObject errorInfo;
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
                JSONObject retinfo = jsonobject.optJSONObject("retinfo");
                // Each page rewrites pageTag, so it always reflects the most recent response.
                activity.pageTag = retinfo.getJSONObject("page").getString("allpage");
                jsonarray = retinfo.optJSONArray("data");
                for (i = 0; i < jsonarray.length(); i++)
                {
                    JSONObject item = jsonarray.getJSONObject(i);
                    Log.i("data_task", item.toString());
                    QuestionItem questionitem = new QuestionItem();
                    // Fields follow the same defaults as the first load. A missing addtitle throws
                    // mid-page, leaving earlier entries appended but unannounced to the adapter,
                    // because the notify call below is skipped.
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

                // The adapter already wraps loadedItems, so notifying it is enough to show the
                // appended rows.
                activity.dataModel.notifyDataSetChanged();
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // These calls run after the try, so a parse error still ends the pull-to-refresh and
        // closes the dialog.
        activity.taskList.onRefreshComplete();
        activity.dismissLoading();
    }

    final ComprehensiveWritingActivity activity;
}
