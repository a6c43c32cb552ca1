/*
 * Holds the original text, translation and key point note views of one recycled transcript row.
 */
package com.zenlenor.listen;

import android.widget.TextView;

class LrcViewHolder {
	TextView lrcText;
	TextView chText;
	TextView pointsText;
	
	final LrcAdapter adapter;
	
	LrcViewHolder(LrcAdapter adapter) {
		this.adapter = adapter;
	}
}
