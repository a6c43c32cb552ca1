/*
 * Opens RecordofAnswerActivity for a clicked note row, passing the tag's recordid and expecting a
 * result under request code 1.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class MyNotesItemClickListener implements android.view.View.OnClickListener {
    final MyNotesActivity activity;

    MyNotesItemClickListener(MyNotesActivity mynotesactivity) {
        super();
        activity = mynotesactivity;
    }

    public void onClick(View view) {
        // The tag must be a JSONObject; a missing recordid prints the exception and opens nothing.
        JSONObject tag = (JSONObject) view.getTag();
        try {
            String recordId = tag.getString("recordid");
            Intent intent = new Intent(activity, RecordofAnswerActivity.class);
            intent.putExtra("recordid", recordId);
            activity.startActivityForResult(intent, 1);
            return;
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
