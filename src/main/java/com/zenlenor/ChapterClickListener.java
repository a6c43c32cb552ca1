/*
 * Opens RecordofAnswerActivity for the record id held in the tapped view's JSON tag, after first
 * setting the app-wide MyApplication.appFlavor from the entry's chapter.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class ChapterClickListener implements View.OnClickListener {
    final MoreGreateCommendActivity activity;

    ChapterClickListener(MoreGreateCommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        JSONObject json = (JSONObject) view.getTag();

        try {
            String chapterId = json.getString("chapter");

            // Only "speak" and "write" change appFlavor; any other chapter keeps the previous
            // value, and the opened activity will see that value.
            if(chapterId.equals("speak")) {
                MyApplication.appFlavor = "kouyu";
            } else if(chapterId.equals("write")) {
                MyApplication.appFlavor = "xiezuo";
            }

            String recordId = json.getString("recordid");
            intent = new Intent(activity, RecordofAnswerActivity.class);
            intent.putExtra("recordid", recordId);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
