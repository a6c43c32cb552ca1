/*
 * Opens TutorinfoActivity for the member whose mid is in the tapped view's JSON tag, passing it as
 * the showmid extra; the intent is built with the application context but started from the
 * activity.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class TutorProfileAppClickListener implements View.OnClickListener {
    final MoreGreateCommendActivity activity;

    TutorProfileAppClickListener(MoreGreateCommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        JSONObject jsonTag = (JSONObject)view.getTag();
        try {
            String tutorId = jsonTag.getString("mid");
            Intent intent = new Intent(activity.getApplication(), TutorinfoActivity.class);
            intent.putExtra("showmid", tutorId);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
