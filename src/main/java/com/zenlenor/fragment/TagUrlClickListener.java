/*
 * Opens whatever target the "urlinfo" object in a tapped view's JSON tag describes, by handing it
 * to the fragment's openPushTarget; a tag without urlinfo only prints the stack trace.
 */
package com.zenlenor.fragment;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class TagUrlClickListener implements View.OnClickListener {

    final HelpFragment fragment;

    TagUrlClickListener(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        JSONObject tagUrl = (JSONObject)view.getTag();
        try {
            JSONObject urlInfo = tagUrl.getJSONObject("urlinfo");
            fragment.openPushTarget(urlInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
