/*
 * Opens RecordofAnswerActivity for a tapped record in AllHighScorerecordActivity. The view's tag
 * must be a JSONObject with chapter and recordid. Playback is stopped first, then the global
 * MyApplication.appFlavor is set from chapter, and recordid is stored in playingRecordId and
 * passed as an extra.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class RecordItemClickListener implements View.OnClickListener
{
	final AllHighScorerecordActivity activity;
	
	RecordItemClickListener(AllHighScorerecordActivity allhighscorerecordactivity)
	{
		activity = allhighscorerecordactivity;
	}

	public void onClick(View view)
	{
		activity.stopPlayback();
		JSONObject myButtonTag =  (JSONObject)view.getTag();
		try
		{
			String chapter = myButtonTag.getString("chapter");
			// Any chapter other than speak selects xiezuo. A missing key throws, and the activity
			// is not opened.
			if(chapter.equals("speak"))
				{
				 MyApplication.appFlavor = "kouyu";
				}
			else
				MyApplication.appFlavor = "xiezuo";
			activity.playingRecordId = myButtonTag.getString("recordid");
			Intent jumpMyRecordIntent = new Intent(activity, RecordofAnswerActivity.class);
			jumpMyRecordIntent.putExtra("recordid", activity.playingRecordId);
			activity.startActivity(jumpMyRecordIntent);
			}
			catch(JSONException exception)
			{
				exception.printStackTrace();
				}
		}
	}
