/*
 * Holds the two text views of an offline row so OfflineListAdapter.getView can reuse them.
 */
package com.zenlenor.adapter;

import android.widget.TextView;

class OfflineViewHolder {

    final OfflineListAdapter adapter;
	
    TextView contentView;
    TextView timeView;

    OfflineViewHolder(OfflineListAdapter adapter1) {
    	adapter = adapter1;
    }
}
