/*
 * Opens TutorinfoActivity for the member whose mid is in the tapped view's JSON tag, passing it as
 * the showmid extra; unlike the app-context variant, the intent is built with the activity itself.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class TutorProfileClickListener implements View.OnClickListener {
    final MoreGreateCommendActivity activity;

    TutorProfileClickListener(MoreGreateCommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        JSONObject json = (JSONObject) view.getTag();

        try {
            String memberId = json.getString("mid");

            Intent intent = new Intent(activity, TutorinfoActivity.class);
            intent.putExtra("showmid", memberId);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
