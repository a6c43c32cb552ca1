package com.zenlenor;

import android.view.View;

class CounterClickListener2 implements View.OnClickListener
{
	final AllLecturesResponseHandler holder;
	
 
	 CounterClickListener2(AllLecturesResponseHandler holder)
	{
		this.holder = holder;
	}
	
 
	 
	@Override
	public void onClick(View v) {
		
		// page holds a number as a string, and parseInt throws if it is not one. The value is
		// incremented, then the next page of lectures is loaded.
		holder.activity.page = String.valueOf(Integer.parseInt(holder.activity.page)+1);
		holder.activity.loadLectures();
		
	}

}
