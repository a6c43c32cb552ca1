/*
 * Routes a click on a message row to the screen its JSON tag links to. Rows with linktype object
 * are dispatched on objectname, each branch setting a target activity and passing objectid under
 * the key that screen reads; rows with linktype linkurl open WritingActivity with the URL. Before
 * starting a screen, most branches hide the row's unread marker. A single Intent kept on the
 * listener is reused by every click.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

class MsgLinkClickListener implements android.view.View.OnClickListener {
    /**
     * Created once in the constructor; each click sets its class and extras on this same object.
     */
    Intent intent;
    final MyMsgActivity msgActivity;

    MsgLinkClickListener(MyMsgActivity mymsgactivity) {
        super();
        msgActivity = mymsgactivity;
        intent = new Intent();
    }

    public void onClick(View view) {
        // The tag must be the row's JSONObject, with linktype and, per branch, objectname,
        // objectid, linkurl or content.
        Object tag = (JSONObject) view.getTag();
        // The row's unread marker; it is hidden only in the view, and the tag JSON's readtag is
        // not changed.
        ImageView imageview = (ImageView) view.findViewById(R.id.mymsg_item_tishi);
        try {
            if (((JSONObject) tag).getString("linktype").equals("object")) {
                String objectName = ((JSONObject) tag).getString("objectname");
                String objectId = ((JSONObject) tag).getString("objectid");
                // Example: objectname record with objectid 42 starts RecordofAnswerActivity with
                // recordid 42.
                if (objectName.equals("record")) {
                    intent.setClass(msgActivity.getApplication(), RecordofAnswerActivity.class);
                    intent.putExtra("recordid", objectId);
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (objectName.equals("user")) {
                    intent.setClass(msgActivity.getApplication(), TutorinfoActivity.class);
                    // User links pass objectid as showmid.
                    intent.putExtra("showmid", objectId);
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (objectName.equals("teachaudio")) {
                    intent.setClass(msgActivity.getApplication(), ListenLectureActivity.class);
                    intent.putExtra("lectureid", objectId);
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (objectName.equals("task")) {
                    intent.setClass(msgActivity.getApplication(), DoQuestionActivity.class);
                    // Task links pass objectid as mapid.
                    intent.putExtra("mapid", objectId);
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (objectName.equals("team")) {
                    intent.setClass(msgActivity.getApplication(), MyTeamsActivity.class);
                    intent.putExtra("teamid", objectId);
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (objectName.equals("profile")) {
                    intent.setClass(msgActivity.getApplication(), UserinfoActivity.class);
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (objectName.equals("bestcomment")) {
                    intent.setClass(msgActivity.getApplication(), MoreGreateCommendActivity.class);
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (objectName.equals("bestrecord")) {
                    intent.setClass(msgActivity.getApplication(), AllHighScorerecordActivity.class);
                    // The recommend extra is the string "1", not a number.
                    intent.putExtra("recommend", "1");
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (objectName.equals("allteams")) {
                    intent.setClass(msgActivity.getApplication(), MoreCircleActivity.class);
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (objectName.equals("findusers")) {
                    // findusers is the one branch that leaves the unread marker visible; it passes
                    // groupleave true.
                    intent.setClass(msgActivity.getApplication(), TestCenterActivity.class);
                    intent.putExtra("groupleave", true);
                    msgActivity.startActivity(intent);
                } else if (objectName.equals("discuss")) {
                    intent.setClass(msgActivity.getApplication(), DetailsEssenceActivity.class);
                    // Discussion links need linkurl and content as well; if either is missing the
                    // exception leaves the marker shown and nothing starts.
                    intent.putExtra("url", ((JSONObject) tag).getString("linkurl"));
                    intent.putExtra("topicid", objectId);
                    intent.putExtra("imageUrl", "http://images.app.example/images/avatars/default.jpg");
                    intent.putExtra("content", ((JSONObject) tag).getString("content"));
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (objectName.equals("discusslist")) {
                    intent.setClass(msgActivity.getApplication(), HappyTeamsActivity.class);
                    intent.putExtra("faqcid", objectId);
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (objectName.equals("mystudents")) {
                    intent.setClass(msgActivity.getApplication(), MyTutorActivity.class);
                    intent.putExtra("isStudent", false);
                    intent.putExtra("title", "\u6211\u7684\u5B66\u751F");
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (objectName.equals("yeeaoo90t") && objectId.equals("0")) {
                    intent.setClass(msgActivity.getApplication(), Yiou90Activity.class);
                    MyApplication.appFlavor = "kouyu";
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (objectName.equals("lecturelist") && objectId.equals("0")) {
                    intent.setClass(msgActivity.getApplication(), AllLecturesActivity.class);
                    MyApplication.appFlavor = "kouyu";
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                } else if (objectName.equals("myassignments")) {
                    intent.setClass(msgActivity.getApplication(), EverydayTasksActivity.class);
                    imageview.setVisibility(View.GONE);
                    msgActivity.startActivity(intent);
                }
            }
            // Checked separately after the object branch; since linktype has one value, at most
            // one of the two blocks runs.
            if (((JSONObject) tag).getString("linktype").equals("linkurl")) {
                String linkUrl = ((JSONObject) tag).getString("linkurl");
                intent.setClass(msgActivity.getApplication(), WritingActivity.class);
                intent.putExtra("linkurl", linkUrl);
                imageview.setVisibility(View.GONE);
                msgActivity.startActivity(intent);
            }
        } catch (JSONException jsonexception) {
            // Missing fields are only printed; the click then does nothing further.
            jsonexception.printStackTrace();
        }
    }
}
