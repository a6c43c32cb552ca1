/*
 * Loads the writing difficult-questions list from a server response. ret 0 toasts the server's
 * errormsg. ret 1 writes the entry count into monthText, appends a QuestionItem per entry of
 * retinfo.tasks.data to items, and sets a new ForecastListAdapter over items on writingListView.
 * The loading dialog is dismissed on failure and at the end of onSuccess, including after a
 * JSONException.
 */
package com.zenlenor;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DifficultQuestionsWritingLoadHandler extends AsyncHttpResponseHandler
{

    DifficultQuestionsWritingLoadHandler(DifficultQuestionsWritingActivity difficultquestionswritingactivity)
    {
        super();
        activity = difficultquestionswritingactivity;
    }

    public void onFailure(Throwable throwable)
    {
        activity.dismissLoading();
    }

    public void onFinish()
    {
        super.onFinish();
    }

    public void onSuccess(String response)
    {
        JSONArray jsonarray;
        int i;
        JSONObject jsonobject;
        JSONObject retinfo;
        Log.i("hardtasks", response);
        try
        {
            jsonobject = new JSONObject(response);
            i = jsonobject.getInt("ret");
            // retinfo is read before ret is checked. If it is absent, the handler throws
            // regardless of ret and shows nothing.
            retinfo = jsonobject.getJSONObject("retinfo");
            if (i == 0)
                activity.showToast(retinfo.getString("errormsg"));
            if (i == 1)
            {
                jsonarray = retinfo.getJSONObject("tasks").getJSONArray("data");
                // The text is the entry count framed by two fixed strings. An array of 7 shows 7.
                activity.monthText.setText("共" + jsonarray.length() + "道");
                for (int j = 0; j < jsonarray.length(); j++)
                {
                    JSONObject item = jsonarray.getJSONObject(j);
                    QuestionItem questionitem = new QuestionItem();
                    // All fields use strict getters. A single absent key throws, keeping the items
                    // appended so far but skipping the adapter setup.
                    questionitem.setContent(item.getString("content"));
                    questionitem.setLocation(item.getString("location"));
                    questionitem.setTitle(item.getString("title"));
                    questionitem.setUseNum(item.getString("usenum"));
                    questionitem.setFavNum(item.getString("favnum"));
                    questionitem.setShortType(item.getString("shorttype"));
                    questionitem.setTested(item.getInt("tested"));
                    questionitem.setIsFav(item.getString("isfav"));
                    questionitem.setMapId(item.getString("mapid"));
                    questionitem.setResId(item.getString("resid"));
                    questionitem.setAddTitle(item.getString("addtitle"));
                    activity.items.add(questionitem);
                }

                // items is never cleared here, so the adapter shows earlier entries plus the ones
                // just parsed.
                activity.adapter = new ForecastListAdapter(activity, activity.getApplication(), activity.items);
                activity.writingListView.setAdapter(activity.adapter);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Sits outside the try, so the dialog closes even when parsing fails.
        activity.dismissLoading();
    }

    final DifficultQuestionsWritingActivity activity;
}
