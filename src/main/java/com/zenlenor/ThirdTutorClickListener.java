/*
 * Click listener for the third lastshare avatar. It opens TutorinfoActivity with the mid of
 * itemList entry 2 as showmid, so itemList must hold at least three entries when it is tapped.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;

import com.zenlenor.model.LastShareItem;

class ThirdTutorClickListener implements View.OnClickListener
{
	final TaskInfoResponseHandler parent;
	
	ThirdTutorClickListener(TaskInfoResponseHandler taskInfoResponseHandler)
	{
		parent = taskInfoResponseHandler;
	}

	public void onClick(View v)
	{	
		String mid = ((LastShareItem) parent.activity.itemList.get(2)).getMid();
		Intent intent = new Intent(parent.activity,TutorinfoActivity.class);
		intent.putExtra("showmid",mid);
		parent.activity.startActivity(intent);
		
	}
}
