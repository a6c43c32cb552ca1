package com.zenlenor;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same flow as DifficultQuestionsLoadHandler, writing into items, monthText and writingListView
 * instead.
 */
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

    public void onSuccess(String s)
    {
        JSONArray jsonarray;
        int i;
        JSONObject jsonobject;
        JSONObject jsonobject1;
        Log.i("hardtasks", s);
        try
        {
            jsonobject = new JSONObject(s);
            i = jsonobject.getInt("ret");
            // retinfo is required before ret is examined. A reply missing it throws and skips the
            // toast.
            jsonobject1 = jsonobject.getJSONObject("retinfo");
            if (i == 0)
                activity.showToast(jsonobject1.getString("errormsg"));
            if (i == 1)
            {
                jsonarray = jsonobject1.getJSONObject("tasks").getJSONArray("data");
                // The shown total is the raw array length, set before parsing. A later failure
                // leaves the text claiming more items than were added.
                activity.monthText.setText("共" + jsonarray.length() + "道");
                for (int j = 0; j < jsonarray.length(); j++)
                {
                    JSONObject jsonobject2 = jsonarray.getJSONObject(j);
                    QuestionItem questionitem = new QuestionItem();
                    // Strict getters are used here: any absent field ends the loop and leaves the
                    // adapter unset.
                    questionitem.setContent(jsonobject2.getString("content"));
                    questionitem.setLocation(jsonobject2.getString("location"));
                    questionitem.setTitle(jsonobject2.getString("title"));
                    questionitem.setUseNum(jsonobject2.getString("usenum"));
                    questionitem.setFavNum(jsonobject2.getString("favnum"));
                    questionitem.setShortType(jsonobject2.getString("shorttype"));
                    questionitem.setTested(jsonobject2.getInt("tested"));
                    questionitem.setIsFav(jsonobject2.getString("isfav"));
                    questionitem.setMapId(jsonobject2.getString("mapid"));
                    questionitem.setResId(jsonobject2.getString("resid"));
                    questionitem.setAddTitle(jsonobject2.getString("addtitle"));
                    activity.items.add(questionitem);
                }

                activity.adapter = new ForecastListAdapter(activity, activity.getApplication(), activity.items);
                activity.writingListView.setAdapter(activity.adapter);
            }
        }
        catch (JSONException jsonexception1)
        {
            jsonexception1.printStackTrace();
        }
        activity.dismissLoading();
    }

    final DifficultQuestionsWritingActivity activity;
}
