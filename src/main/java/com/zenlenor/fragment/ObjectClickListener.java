/*
 * Routes a tap to the screen for the object described by the view's JSON tag. "objectname" picks
 * the activity, and "objectid" is passed as that screen's extra; writing and discuss items pass
 * "contentlink" instead. Names other than user, record, task, writing and discuss open nothing.
 */
package com.zenlenor.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlenor.DoQuestionActivity;
import com.zenlenor.RecordofAnswerActivity;
import com.zenlenor.TutorinfoActivity;
import com.zenlenor.WritingActivity;

import org.json.JSONException;
import org.json.JSONObject;

class ObjectClickListener implements View.OnClickListener {

    final HelpFragment fragment;
    /**
     * One Intent is reused across taps. setClass replaces the target each time, but extras added
     * on earlier taps stay on it next to the new one.
     */
    Intent intent;

    ObjectClickListener(HelpFragment fragment) {
        this.fragment = fragment;
        intent = new Intent();
    }

    @Override
    public void onClick(View view) {
        JSONObject object_url = (JSONObject) view.getTag();
        try {
            // Both keys are read before the name is checked, so a tag without "objectid" throws
            // JSONException even for writing or discuss items.
            String objectName = object_url.getString("objectname");
            String objectId = object_url.getString("objectid");
            if (objectName.equals("user")) {
                intent.setClass(fragment.getActivity(), TutorinfoActivity.class);
                intent.putExtra("showmid", objectId);
                fragment.startActivity(intent);
            }
            if (objectName.equals("record")) {
                intent.setClass(fragment.getActivity(), RecordofAnswerActivity.class);
                intent.putExtra("recordid", objectId);
                fragment.startActivity(intent);
            }
            if (objectName.equals("task")) {
                intent.setClass(fragment.getActivity(), DoQuestionActivity.class);
                intent.putExtra("mapid", objectId);
                fragment.startActivity(intent);
            }
            // These two kinds open WritingActivity with the content link rather than with an id.
            if (objectName.equals("writing")||objectName.equals("discuss")) {
                String linkUrl = object_url.getString("contentlink");
                intent.setClass(fragment.getActivity(), WritingActivity.class);
                intent.putExtra("linkurl", linkUrl);
                fragment.startActivity(intent);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
