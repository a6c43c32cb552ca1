/*
 * Opens DetailsEssenceActivity for an essence topic. It reads the topic JSON from the clicked
 * view's tag and passes the topic id, link, content and author avatar URL as intent extras.
 */
package com.zenlenor.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlenor.DetailsEssenceActivity;

import org.json.JSONException;
import org.json.JSONObject;

class EssenceDetailClick implements View.OnClickListener {
    final EssenceFragment fragment;

    EssenceDetailClick(EssenceFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold the topic JSONObject. If any of the read keys is missing, the
        // JSONException is logged and no screen opens.
        JSONObject item = (JSONObject) v.getTag();

        try {
            String topicId = item.getString("topicid");
            String webUrl = item.getString("link");
            String title = item.getString("content");
            JSONObject author = item.getJSONObject("author");
            String imageUrl = author.getString("face");
            Intent intent = new Intent(fragment.getActivity(), DetailsEssenceActivity.class);
            intent.putExtra("url", webUrl);
            intent.putExtra("content", title);
            intent.putExtra("imageUrl", imageUrl);
            intent.putExtra("topicid", topicId);
            fragment.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
