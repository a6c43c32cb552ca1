/*
 * Caches a lecture row's cover image, title, author and play count views so recycled rows skip
 * findViewById.
 */
package com.zenlenor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class WeiclassHolder {
	final WeiclassAdapter adapter;

	WeiclassHolder(WeiclassAdapter adapter)
	{
		this.adapter = adapter;
	}

	ImageView image;
	TextView title;
	TextView author;
	TextView playCount;
}
