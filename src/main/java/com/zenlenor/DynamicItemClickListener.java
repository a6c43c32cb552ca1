/*
 * Turns a tap on a feed row into navigation, reading all data from the JSONObject set as the row's
 * tag. Its "linktype" picks one of two paths. An object link uses "objectname" to choose one of
 * five activities and passes "objectid" or "contentlink" as an extra. A "linkurl" link opens
 * DetailsEssenceActivity with the URL.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class DynamicItemClickListener implements View.OnClickListener {
    final MyFriendsDynamicActivity activity;
    /**
     * Built once in the constructor; each click retargets it with setClass before starting it.
     */
    Intent intent;

    DynamicItemClickListener(MyFriendsDynamicActivity activity) {
        this.activity = activity;
        intent = new Intent();
    }

    @Override
    public void onClick(View v) {
        // A missing key makes getString throw JSONException, which is caught below, so that click
        // starts no activity.
        JSONObject tag = (JSONObject) v.getTag();
        try {
            // Any other linktype, or an objectname outside the five handled here, starts nothing.
            if (tag.getString("linktype").equals("object")) {
                String objectname = tag.getString("objectname");
                String objectid = tag.getString("objectid");

                // 用户
                if (objectname.equals("user")) {
                    intent.setClass(activity.getApplication(), TutorinfoActivity.class);
                    intent.putExtra("showmid", objectid);
                    activity.startActivity(intent);
                }
                // 问答
                if (objectname.equals("record")) {
                    intent.setClass(activity.getApplication(), RecordofAnswerActivity.class);
                    intent.putExtra("recordid", objectid);
                    activity.startActivity(intent);
                }
                if (objectname.equals("task")) {
                    intent.setClass(activity.getApplication(), DoQuestionActivity.class);
                    intent.putExtra("mapid", objectid);
                    activity.startActivity(intent);
                }
                // Writing and discuss entries navigate by contentlink instead of objectid; discuss
                // also passes the row text and avatar as share extras.
                if (objectname.equals("writing")) {
                    String contentlink = tag.getString("contentlink");
                    intent.setClass(activity.getApplication(), WritingActivity.class);
                    intent.putExtra("linkurl", contentlink);
                    activity.startActivity(intent);
                }
                if (objectname.equals("discuss")) {
                    String contentlink = tag.getString("contentlink");
                    intent.setClass(activity.getApplication(), DetailsEssenceActivity.class);
                    intent.putExtra("url", contentlink);
                    intent.putExtra("shareContent", tag.getString("limitcontent"));
                    intent.putExtra("shareImage", tag.getString("useravatar"));
                    activity.startActivity(intent);
                }
            }
            if (tag.getString("linktype").equals("linkurl")) {
                String contentlink = tag.getString("contentlink");
                intent.setClass(activity.getApplication(), DetailsEssenceActivity.class);
                intent.putExtra("url", contentlink);
                activity.startActivity(intent);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
