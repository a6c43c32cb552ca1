/*
 * Click listener for the second lastshare avatar. It opens TutorinfoActivity with the mid of
 * itemList entry 1 as showmid, so itemList must hold at least two entries when it is tapped.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import com.zenlenor.model.LastShareItem;

class SecondTutorClickListener implements View.OnClickListener
{
	final TaskInfoResponseHandler parent;
	
	SecondTutorClickListener(TaskInfoResponseHandler taskInfoResponseHandler)
	{
		parent = taskInfoResponseHandler;
	}

	public void onClick(View v)
	{
		String mid = ((LastShareItem) parent.activity.itemList.get(1)).getMid();
		Intent intent = new Intent(parent.activity, TutorinfoActivity.class);
		intent.putExtra("showmid",mid);
		parent.activity.startActivity(intent);
		 
	}
}
