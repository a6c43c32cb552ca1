/*
 * Banner tap handler that reads the urlinfo object from the view's JSONObject tag, as on the focus
 * items that GuessHomeCallback sets as banner tags, and passes it to openPushTarget. A tag without
 * urlinfo only prints the exception.
 */
package com.zenlenor.fragment;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/// 点击轮播图，打开其链接信息
class UrlInfoClickListener implements View.OnClickListener {
    final GuessFragment fragment;

    UrlInfoClickListener(GuessFragment guessFragment) {
        fragment = guessFragment;
    }

    @Override
    public void onClick(View v) {
        JSONObject jsonObject = (JSONObject) v.getTag();
        try {
            JSONObject urlInfo = jsonObject.getJSONObject("urlinfo");
            fragment.openPushTarget(urlInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
