/*
 * Starts DoQuestionActivity for a core question row built by TopicListLoadHandler. It reads the
 * row's JSON tag and passes its resid as the "mapid" extra.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class CoreQuestionClickListener implements View.OnClickListener {
    final TopicListLoadHandler topicsHandler;
    CoreQuestionClickListener(TopicListLoadHandler topicsHandler){
        this.topicsHandler=topicsHandler;
    }
    @Override
    public void onClick(View v) {
        JSONObject jsonObject = (JSONObject) v.getTag();
        try {
            String resId = jsonObject.getString("resid");
            Intent intent=new Intent(topicsHandler.activity,DoQuestionActivity.class);
            intent.putExtra("mapid", resId);
            // Request code 1 makes the starting activity receive onActivityResult when the
            // question screen closes.
            topicsHandler.activity.startActivityForResult(intent,1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
}
