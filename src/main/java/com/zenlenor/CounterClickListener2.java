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
		
		// action holds a number as a string, and parseInt throws if it is not one. The value is
		// incremented, then shares are reloaded.
		holder.activity.action = String.valueOf(Integer.parseInt(holder.activity.action)+1);
		holder.activity.loadShares();
		
	}

}
