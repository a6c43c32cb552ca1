/*
 * Callback that receives the clicked view and the position taken from its tag.
 */
package com.zenlenor.adapter;

import android.view.View;

public interface OnItemClickListener {
	
	void onItemClick(View v, int position);
	
}
