/*
 * Caches the text view of one help row for reuse.
 */
package com.zenlenor.adapter;

import android.widget.TextView;

class UseHelpHolder {
	final UseHelpAdapter adapter;

	UseHelpHolder(UseHelpAdapter adapter)
	{
		this.adapter = adapter;
	}

	TextView textView;
}
