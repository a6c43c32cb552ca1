/*
 * Opens ListenLectureActivity for a clicked lecture row, passing the row tag's id as the lectureid
 * extra.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class LectureItemClickListener3 implements android.view.View.OnClickListener {
    final AllLecturesActivity activity;

    LectureItemClickListener3(AllLecturesActivity alllecturesactivity) {
        super();
        activity = alllecturesactivity;
    }

    public void onClick(View view) {
        // The tag must be a JSONObject; without an id field the exception is printed and no screen
        // opens.
        JSONObject tag = (JSONObject) view.getTag();
        try {
            String lectureId = tag.getString("id");
            Intent intent = new Intent(activity, ListenLectureActivity.class);
            intent.putExtra("lectureid", lectureId);
            activity.startActivity(intent);
            return;
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
