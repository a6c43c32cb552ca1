/*
 * Caches the single text view of a string list row for reuse.
 */
package com.zenlenor.adapter;

import android.widget.TextView;

class StringListHolder {
	final StringListAdapter adapter;

	StringListHolder(StringListAdapter adapter)
	{
		this.adapter = adapter;
	}

	TextView text;
}
