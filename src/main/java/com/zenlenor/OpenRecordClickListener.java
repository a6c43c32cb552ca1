/*
 * Opens RecordofAnswerActivity for the clicked recording after calling the activity's resetState.
 * The record id is read from the JSONObject tag on the view; a missing "recordid" is logged and no
 * screen opens.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class OpenRecordClickListener implements View.OnClickListener {
    final MyListenActivity activity;

    OpenRecordClickListener(MyListenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetState();
        JSONObject tag = (JSONObject) v.getTag();
        try {
            String recordId = tag.getString("recordid");
            Intent intent = new Intent(activity, RecordofAnswerActivity.class);
            intent.putExtra("recordid", recordId);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
