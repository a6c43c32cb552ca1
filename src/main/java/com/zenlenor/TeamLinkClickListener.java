/*
 * Routes a tapped feed entry to the screen it links to, reading linktype, objectname, objectid and
 * contentlink from the clicked view's JSONObject tag. An object link picks the target activity by
 * objectname and passes objectid under a screen-specific key. A linkurl link opens WritingActivity
 * with the link. One Intent is created in the constructor and reused for every click, so extras
 * put by earlier clicks stay on it.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class TeamLinkClickListener
    implements android.view.View.OnClickListener
{

    Intent intent;
    final MyTeamsActivity activity;

    TeamLinkClickListener(MyTeamsActivity myTeamsActivity)
    {
        super();
        activity = myTeamsActivity;
        intent = new Intent();
    }

    public void onClick(View view)
    {
        JSONObject tag = (JSONObject)view.getTag();
        try{
            // Unknown objectnames fall through every branch and nothing is started; a
            // JSONException from any missing key is only printed.
            if(tag.getString("linktype").equals("object"))
            {
                String objectName = tag.getString("objectname");
                String objectId = tag.getString("objectid");
                // record and writing both open RecordofAnswerActivity with the id as recordid.
                if(objectName.equals("record"))
                {
                    intent.setClass(activity, RecordofAnswerActivity.class);
                    intent.putExtra("recordid", objectId);
                    activity.startActivity(intent);
                } else
                if(objectName.equals("writing"))
                {
                    intent.setClass(activity, RecordofAnswerActivity.class);
                    intent.putExtra("recordid", objectId);
                    activity.startActivity(intent);
                } else
                if(objectName.equals("user"))
                {
                    // User profiles use the showmid key; profile, bestcomment and allteams below
                    // start their screens without an id.
                    intent.setClass(activity, TutorinfoActivity.class);
                    intent.putExtra("showmid", objectId);
                    activity.startActivity(intent);
                } else
                if(objectName.equals("teachaudio"))
                {
                    intent.setClass(activity, ListenLectureActivity.class);
                    intent.putExtra("lectureid", objectId);
                    activity.startActivity(intent);
                } else
                if(objectName.equals("task"))
                {
                    intent.setClass(activity, DoQuestionActivity.class);
                    intent.putExtra("mapid", objectId);
                    activity.startActivity(intent);
                } else
                if(objectName.equals("team"))
                {
                    intent.setClass(activity, MyTeamsActivity.class);
                    intent.putExtra("teamid", objectId);
                    activity.startActivity(intent);
                } else
                if(objectName.equals("profile"))
                {
                    intent.setClass(activity, UserinfoActivity.class);
                    activity.startActivity(intent);
                } else
                if(objectName.equals("bestcomment"))
                {
                    intent.setClass(activity, MoreGreateCommendActivity.class);
                    activity.startActivity(intent);
                } else
                if(objectName.equals("bestrecord"))
                {
                    intent.setClass(activity, AllHighScorerecordActivity.class);
                    // The high-score list is opened with recommend "1" and a fixed title.
                    intent.putExtra("recommend", "1");
                    intent.putExtra("title", "\u9ad8\u5206\u5f55\u97f3");
                    activity.startActivity(intent);
                } else
                if(objectName.equals("allteams"))
                {
                    intent.setClass(activity, MoreCircleActivity.class);
                    activity.startActivity(intent);
                } else
                if(objectName.equals("findusers"))
                {
                    // findusers opens TestCenterActivity the same way a successful team leave
                    // does, with groupleave set to true.
                    intent.setClass(activity, TestCenterActivity.class);
                    intent.putExtra("groupleave", true);
                    activity.startActivity(intent);
                } else
                if(objectName.equals("discuss"))
                {
                    intent.setClass(activity, DetailsEssenceActivity.class);
                    // discuss needs contentlink as well as objectid, and also passes a fixed
                    // default avatar address as imageUrl.
                    String contentLink = tag.getString("contentlink");
                    intent.putExtra("url", contentLink);
                    intent.putExtra("topicid", objectId);
                    intent.putExtra("imageUrl", "http://www.appsite.example/images/avatars/default.jpg");
                    String content = tag.optString("content");
                    if(content != null)
                        intent.putExtra("content", content);
                    activity.startActivity(intent);
                }
            }
            // The linktype check is a separate if rather than an else, but a value can match at
            // most one of the two.
            if(tag.getString("linktype").equals("linkurl"))
            {
                String link = tag.getString("contentlink");
                // Uses the Application as the class context, while the object branches use the
                // activity.
                intent.setClass(activity.getApplication(), com.zenlenor.WritingActivity.class);
                intent.putExtra("linkurl", link);
                activity.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
