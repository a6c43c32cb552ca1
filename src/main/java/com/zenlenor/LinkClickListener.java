/*
 * Routes a tap on a message link to a screen. The tapped view's tag is a JSONObject with linktype,
 * objectname, objectid and, for some links, linkurl. For linktype "object" or "linkurl",
 * objectname picks the target activity and the extra key that carries objectid. A "linkurl" link
 * whose objectname matched nothing falls back to WritingActivity with the raw url.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class LinkClickListener implements View.OnClickListener {

	final MsgDetailsActivity activity;
	/**
	 * One Intent serves every click, and only its component is cleared per click, so extras from
	 * earlier clicks stay on it.
	 */
	Intent intent;
	LinkClickListener(MsgDetailsActivity  msgDetailsActivity) {
		activity = msgDetailsActivity;
		intent = new Intent();
	}

	public void onClick(View view) {
		JSONObject jsonobject = (JSONObject)view.getTag();
		try{
		// Clearing the component lets the later getComponent() == null check tell whether any
		// objectname branch matched on this click.
		intent.setComponent(null);
		// objectname and objectid are read with getString, so a "linkurl" link without them throws
		// before the fallback is reached. Example: linktype "linkurl" with objectname "news"
		// matches no branch, the component stays null and WritingActivity opens.
		if(jsonobject.getString("linktype").equals("object")||jsonobject.getString("linktype").equals("linkurl")){
			String objectName = jsonobject.getString("objectname");
			String objectId = jsonobject.getString("objectid");
			if (objectName.equals("record")){
				intent.setClass(activity.getApplication(), RecordofAnswerActivity.class);
				intent.putExtra("recordid", objectId);
				activity.startActivity(intent);
			}	else if (objectName.equals("user")){
				intent.setClass(activity.getApplication(), TutorinfoActivity.class);
				intent.putExtra("showmid", objectId);
				activity.startActivity(intent);
			}	else if (objectName.equals("teachaudio")){
				intent.setClass(activity.getApplication(), ListenLectureActivity.class);
				intent.putExtra("lectureid", objectId);
				activity.startActivity(intent);
			} else if (objectName.equals("task")){
				intent.setClass(activity.getApplication(), DoQuestionActivity.class);
				intent.putExtra("mapid", objectId);
				activity.startActivity(intent);
			}
			else if (objectName.equals("team")){
				intent.setClass(activity.getApplication(), MyTeamsActivity.class);
				intent.putExtra("teamid", objectId);
				activity.startActivity(intent);
			}
			else if (objectName.equals("profile")){
				intent.setClass(activity.getApplication(), UserinfoActivity.class);
				activity.startActivity(intent);
			}
			else if(objectName.equals("bestcomment")){
				intent.setClass(activity.getApplication(), MoreGreateCommendActivity.class);
				activity.startActivity(intent);
			}
			else if(objectName.equals("bestrecord")){
				intent.setClass(activity.getApplication(), AllHighScorerecordActivity.class);
				intent.putExtra("recommend", "1");
				activity.startActivity(intent);
			}
			else if(objectName.equals("allteams")){
				intent.setClass(activity.getApplication(), MoreCircleActivity.class);
				activity.startActivity(intent);
			}
			else if (objectName.equals("findusers")) {
				intent.setClass(activity.getApplication(), TestCenterActivity.class);
				intent.putExtra("groupleave",true);
				activity.startActivity(intent);
			}
			else if (objectName.equals("discuss")) {
				// A "discuss" link must also carry "linkurl", or the JSONException aborts the
				// click.
				String url =jsonobject.getString("linkurl");
				intent.setClass(activity.getApplication(), DetailsEssenceActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("topicid", objectId);
				activity.startActivity(intent);
			}
		} if(jsonobject.getString("linktype").equals("linkurl") && intent.getComponent() == null){
			final String linkUrl = jsonobject.getString("linkurl");
			intent.setClass(activity.getApplication(), WritingActivity.class);
			intent.putExtra("linkurl", linkUrl);
			activity.startActivity(intent);
		}
		}catch(JSONException jsonexception){
			jsonexception.printStackTrace();
		}
	}
}
