/*
 * Opens ListenLectureActivity for the lecture whose JSON is the clicked view's tag, passing its
 * "id" as the "lectureid" extra and also keeping it in draftContent.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class TutorLectureClickListener implements android.view.View.OnClickListener {
    TutorLectureClickListener(TutorinfoActivity tutorinfoactivity) {
        activity = tutorinfoactivity;
    }

    public void onClick(View view) {
        // The tag must be a JSONObject with an "id"; without "id" the exception is printed and
        // nothing opens.
        JSONObject jsonobject = (JSONObject)view.getTag();
        try {
            activity.draftContent = jsonobject.getString("id");
            Intent intent = new Intent(activity, ListenLectureActivity.class);
            intent.putExtra("lectureid", activity.draftContent);
            activity.startActivity(intent);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    final TutorinfoActivity activity;
}
