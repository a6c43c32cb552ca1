/*
 * Holds the three TextViews of an OtherArticlesAdapter row so a recycled row needs no new lookups,
 * and keeps the adapter that created it.
 */
package com.zenlenor.fragment;

import android.widget.TextView;

class ViewHolder{
	TextView title;
	TextView remark;
	TextView num;
	final OtherArticlesAdapter adapter;
	ViewHolder(OtherArticlesAdapter packageNamesArriveAdapter) {
		
		adapter = packageNamesArriveAdapter;
	}
	
}
