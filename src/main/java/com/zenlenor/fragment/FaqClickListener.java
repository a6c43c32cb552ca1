/*
 * Opens the FAQ-category screen for a tapped view, taking the category id from the JSONObject
 * stored as the view's tag and passing it on as the "faqcid" extra, with request code 1.
 */
package com.zenlenor.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zenlenor.HappyTeamsActivity;

import org.json.JSONException;
import org.json.JSONObject;

class FaqClickListener implements View.OnClickListener {

    final HelpFragment fragment;

    FaqClickListener(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a JSONObject with a "faqcid" key; if the key is missing, the
        // JSONException is only printed and no screen opens.
        JSONObject questionType = (JSONObject) view.getTag();
        try {
            String faqcId = questionType.getString("faqcid");
            Log.i("faqcid", faqcId);
            Intent intent = new Intent(fragment.getActivity(), HappyTeamsActivity.class);
            intent.putExtra("faqcid", faqcId);
            fragment.startActivityForResult(intent, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
