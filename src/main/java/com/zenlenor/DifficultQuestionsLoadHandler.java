package com.zenlenor;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the difficult-question list in a single response and builds a new adapter over questions.
 */
class DifficultQuestionsLoadHandler extends AsyncHttpResponseHandler
{

    DifficultQuestionsLoadHandler(DifficultQuestionsActivity difficultquestionsactivity)
    {
        super();
        activity = difficultquestionsactivity;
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
            // retinfo is read before ret is checked, so a response without retinfo throws even
            // when ret is 0, and no toast is shown.
            jsonobject1 = jsonobject.getJSONObject("retinfo");
            if (i == 0)
                activity.showToast(jsonobject1.getString("errormsg"));
            if (i == 1)
            {
                jsonarray = jsonobject1.getJSONObject("tasks").getJSONArray("data");
                // The count line is set before any item is parsed. Its number is the array length,
                // not the number of items that were successfully added. For example, 12 entries
                // give "共12道".
                activity.emptyText.setText("共" + jsonarray.length() + "道");
                for (int j = 0; j < jsonarray.length(); j++)
                {
                    JSONObject jsonobject2 = jsonarray.getJSONObject(j);
                    QuestionItem questionitem = new QuestionItem();
                    // Every field uses getString/getInt, so one missing field in any entry stops
                    // the loop. In that case, items added so far remain in questions and no
                    // adapter is set.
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
                    activity.questions.add(questionitem);
                }

                activity.adapter = new ForecastListAdapter(activity, activity.getApplication(), activity.questions);
                activity.questionList.setAdapter(activity.adapter);
            }
        }
        catch (JSONException jsonexception1)
        {
            jsonexception1.printStackTrace();
        }
        // Always runs after parsing or a caught JSONException, so the progress indicator is
        // cleared on every handled path.
        activity.dismissLoading();
    }

    final DifficultQuestionsActivity activity;
}
