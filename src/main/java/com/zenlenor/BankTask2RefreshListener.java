/*
 * On pull-up, advances page and loads it while page is below the total held in searchKeyword; once
 * the two match, pulling is disabled.
 */
package com.zenlenor;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class BankTask2RefreshListener implements OnRefreshListener<ListView> {
	final BankTask2Activity activity;
	
	BankTask2RefreshListener(BankTask2Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		
		if(Integer.parseInt(activity.page)<Integer.parseInt(activity.searchKeyword)){
			
			activity.page = String.valueOf(Integer.parseInt(activity.page) + 1);
			activity.loadNextPage();
		}
		
		// Example: page 2 of 3 advances to 3 and loads, then this check turns pulling off in the
		// same call.
		if(Integer.parseInt(activity.page)==Integer.parseInt(activity.searchKeyword)){
			activity.showToast("已经是最后一页了");
			activity.pullRefreshList.setMode(Mode.DISABLED);
		}
		
	}
}
