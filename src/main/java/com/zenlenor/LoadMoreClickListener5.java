/*
 * Click handler that increments the activity's string page number by one, then asks the activity
 * to reload the record info.
 */
package com.zenlenor;

import android.view.View;

class LoadMoreClickListener5 implements View.OnClickListener{
	
	final RecordInfoHandler owner;
	
	LoadMoreClickListener5(RecordInfoHandler owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.activity.pageNo = String.valueOf(Integer.parseInt(owner.activity.pageNo)+1);//comment_page_no
		
		owner.activity.reloadRecordInfo();
		
	}


}
