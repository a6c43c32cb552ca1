/*
 * Opens TutorinfoActivity for the clicked item. It reads "mid" from the view's JSONObject tag and
 * passes it as the "showmid" extra.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class TutorClickListener2 implements View.OnClickListener
{
	final RecordofAnswerActivity activity;

	TutorClickListener2(RecordofAnswerActivity recordofAnswerActivity)
	{
		this.activity = recordofAnswerActivity;
	}

	@Override
	public void onClick(View view)
	{
		JSONObject tag = (JSONObject) view.getTag();
		try
		{
			// Without a "mid" key the stack trace is printed and nothing opens.
			String mid = tag.getString("mid");
			Intent intent = new Intent(this.activity,
					TutorinfoActivity.class);
			intent.putExtra("showmid", mid);
			this.activity.startActivity(intent);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
