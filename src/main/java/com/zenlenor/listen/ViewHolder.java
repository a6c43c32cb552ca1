/*
 * Holds the views of one recycled resource row. ListenListAdapter keeps it in the row's tag and
 * switches the download views on and off.
 */
package com.zenlenor.listen;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
	TextView titleView;
	TextView shortView;
	ImageView downloadIcon;
	TextView downloadText;
	RelativeLayout progressLayout;
	final ListenListAdapter adapter;
	
	ViewHolder(ListenListAdapter adapter) {
		this.adapter = adapter;
	}
}
