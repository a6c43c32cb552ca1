package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the target of a message row. The same Intent is reused for every click, so extras put by
 * an earlier click are still on it when a later click starts another activity.
 */
class MsgLinkClickListener implements android.view.View.OnClickListener {
    Intent intent;
    final MyMsgActivity msgActivity;

    MsgLinkClickListener(MyMsgActivity mymsgactivity) {
        super();
        msgActivity = mymsgactivity;
        intent = new Intent();
    }

    /**
     * Routing depends on the tag's linktype. For "object", objectname picks the activity and
     * objectid is passed under a key that differs per target. For "linkurl", WritingActivity
     * opens. An unknown linktype or objectname does nothing, and a missing key throws
     * JSONException before any activity starts.
     */
    public void onClick(View view) {
        Object obj = (JSONObject) view.getTag();
        ImageView imageview = (ImageView) view.findViewById(R.id.mymsg_item_tishi);
        try {
            if (((JSONObject) obj).getString("linktype").equals("object")) {
                String s = ((JSONObject) obj).getString("objectname");
                String objectId = ((JSONObject) obj).getString("objectid");
                if (s.equals("record")) {
                    intent.setClass(msgActivity.getApplication(), RecordofAnswerActivity.class);
                    intent.putExtra("recordid", objectId);
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (s.equals("user")) {
                    intent.setClass(msgActivity.getApplication(), TutorinfoActivity.class);
                    intent.putExtra("showmid", objectId);
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (s.equals("teachaudio")) {
                    intent.setClass(msgActivity.getApplication(), ListenLectureActivity.class);
                    intent.putExtra("lectureid", objectId);
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (s.equals("task")) {
                    intent.setClass(msgActivity.getApplication(), DoQuestionActivity.class);
                    intent.putExtra("mapid", objectId);
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (s.equals("team")) {
                    intent.setClass(msgActivity.getApplication(), MyTeamsActivity.class);
                    intent.putExtra("teamid", objectId);
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (s.equals("profile")) {
                    intent.setClass(msgActivity.getApplication(), UserinfoActivity.class);
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (s.equals("bestcomment")) {
                    intent.setClass(msgActivity.getApplication(), MoreGreateCommendActivity.class);
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (s.equals("bestrecord")) {
                    intent.setClass(msgActivity.getApplication(), AllHighScorerecordActivity.class);
                    intent.putExtra("recommend", "1");
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (s.equals("allteams")) {
                    intent.setClass(msgActivity.getApplication(), MoreCircleActivity.class);
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (s.equals("findusers")) {
                    intent.setClass(msgActivity.getApplication(), TestCenterActivity.class);
                    // findusers is the only branch that leaves the unread marker visible.
                    intent.putExtra("groupleave", true);
                    msgActivity.startActivity(intent);
                } else if (s.equals("discuss")) {
                    intent.setClass(msgActivity.getApplication(), DetailsEssenceActivity.class);
                    // discuss also needs linkurl and content in the tag. If either is missing,
                    // nothing starts.
                    intent.putExtra("url", ((JSONObject) obj).getString("linkurl"));
                    intent.putExtra("topicid", objectId);
                    intent.putExtra("imageUrl", "http://images.app.example/images/avatars/default.jpg");
                    intent.putExtra("content", ((JSONObject) obj).getString("content"));
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (s.equals("discusslist")) {
                    intent.setClass(msgActivity.getApplication(), HappyTeamsActivity.class);
                    intent.putExtra("faqcid", objectId);
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (s.equals("mystudents")) {
                    intent.setClass(msgActivity.getApplication(), MyTutorActivity.class);
                    intent.putExtra("isStudent", false);
                    intent.putExtra("title", "\u6211\u7684\u5B66\u751F");
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (s.equals("yeeaoo90t") && objectId.equals("0")) {
                    intent.setClass(msgActivity.getApplication(), Yiou90Activity.class);
                    MyApplication.appFlavor = "kouyu";
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (s.equals("lecturelist") && objectId.equals("0")) {
                    intent.setClass(msgActivity.getApplication(), AllLecturesActivity.class);
                    MyApplication.appFlavor = "kouyu";
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (s.equals("myassignments")) {
                    intent.setClass(msgActivity.getApplication(), EverydayTasksActivity.class);
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                }
            }
            // This is checked separately from the object branch. Because linktype holds a single
            // value, at most one of the two runs.
            if (((JSONObject) obj).getString("linktype").equals("linkurl")) {
                String linkUrl = ((JSONObject) obj).getString("linkurl");
                intent.setClass(msgActivity.getApplication(), WritingActivity.class);
                intent.putExtra("linkurl", linkUrl);
                imageview.setVisibility(View.GONE);
                msgActivity.startActivity(intent);
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
