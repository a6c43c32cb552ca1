/*
 * Fills the difficult-questions list from one server response. With ret 0, the server's errormsg
 * is shown as a toast. With ret 1, a count goes into emptyText, each entry of retinfo.tasks.data
 * becomes a QuestionItem appended to questions, and a new ForecastListAdapter over questions is
 * set on questionList. Loading closes on failure and at the end of onSuccess, whether or not
 * parsing throws a JSONException.
 */
package com.zenlenor;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
            // retinfo is fetched before ret is tested. A response without it throws for every ret
            // value, so neither the toast nor the list appears.
            retinfo = jsonobject.getJSONObject("retinfo");
            if (i == 0)
                activity.showToast(retinfo.getString("errormsg"));
            if (i == 1)
            {
                jsonarray = retinfo.getJSONObject("tasks").getJSONArray("data");
                // The text is the array length between two fixed strings. Twelve entries put 12 in
                // the middle.
                activity.emptyText.setText("共" + jsonarray.length() + "道");
                for (int j = 0; j < jsonarray.length(); j++)
                {
                    JSONObject item = jsonarray.getJSONObject(j);
                    QuestionItem questionitem = new QuestionItem();
                    // Every field is read with getString or getInt, so one missing key throws. The
                    // loop then stops with earlier items already in questions, and no adapter is
                    // set.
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
                    activity.questions.add(questionitem);
                }

                // New entries are appended to whatever questions already holds. A fresh adapter
                // over that list is set each time the parse completes.
                activity.adapter = new ForecastListAdapter(activity, activity.getApplication(), activity.questions);
                activity.questionList.setAdapter(activity.adapter);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Placed after the try, so a JSONException still dismisses the loading dialog.
        activity.dismissLoading();
    }

    final DifficultQuestionsActivity activity;
}
