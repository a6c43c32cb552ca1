/*
 * Holds one text view together with a back reference to its OptionAdapter.
 */
package com.zenlenor.adapter;

import android.widget.TextView;

class TitleHolder {
	final OptionAdapter adapter;

	TitleHolder(OptionAdapter adapter)
	{
		this.adapter = adapter;
	}

	TextView textView;
}
