/*
 * Caches one cover cell's image and title views so a recycled cell skips findViewById.
 */
package com.zenlenor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CoverHolder {
	final CoverFlowAdapter adapter;

	CoverHolder(CoverFlowAdapter adapter)
	{
		this.adapter = adapter;
	}

	ImageView image;
	TextView title;
}
