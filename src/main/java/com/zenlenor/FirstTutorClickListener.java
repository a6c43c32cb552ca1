/*
 * Click listener for the first lastshare avatar. It reads the mid of itemList entry 0 and opens
 * TutorinfoActivity with it as the showmid extra, so itemList must not be empty when it is tapped.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import com.zenlenor.model.LastShareItem;

class FirstTutorClickListener implements View.OnClickListener
{
	final TaskInfoResponseHandler parent;
	
	FirstTutorClickListener(TaskInfoResponseHandler taskInfoResponseHandler)
	{
		parent = taskInfoResponseHandler;
	}

	public void onClick(View v)
	{
		String mid = ((LastShareItem) parent.activity.itemList.get(0)).getMid();
		Intent intent = new Intent(parent.activity,TutorinfoActivity.class);
		intent.putExtra("showmid",mid);
		parent.activity.startActivity(intent);
		
	}
}
