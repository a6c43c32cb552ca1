/*
 * Caches one medal row's image and name views for reuse through the row's view tag.
 */
package com.zenlenor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MedalHolder {
	final MedalAdapter adapter;

	MedalHolder(MedalAdapter adapter)
	{
		this.adapter = adapter;
	}

	ImageView image;
	TextView name;
}
