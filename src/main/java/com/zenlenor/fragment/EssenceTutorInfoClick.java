/*
 * Opens TutorinfoActivity for the user whose JSON sits in the clicked view's tag, passing that
 * user's mid as the showmid extra.
 */
package com.zenlenor.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlenor.TutorinfoActivity;

import org.json.JSONException;
import org.json.JSONObject;

class EssenceTutorInfoClick implements View.OnClickListener {
    final EssenceFragment fragment;

    EssenceTutorInfoClick(EssenceFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JSONObject item = (JSONObject) v.getTag();

        try {
            // A tag without mid throws JSONException, which is logged and leaves the current
            // screen unchanged.
            String mid = item.getString("mid");
            Intent intent = new Intent(fragment.getActivity(), TutorinfoActivity.class);
            intent.putExtra("showmid", mid);
            fragment.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
