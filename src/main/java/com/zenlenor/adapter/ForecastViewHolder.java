/*
 * Caches the views of one forecast row so that a recycled row can be rebound without looking them
 * up again; getView fills it once per inflated view.
 */
package com.zenlenor.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ForecastViewHolder {

	final ForecastListAdapter adapter;
	
    LinearLayout collectLayout;
    ImageView heartIcon;
    TextView collectText;
    ImageView testIcon;
    TextView testText;
    TextView contentView;
    TextView timeView;

    ForecastViewHolder(ForecastListAdapter adapter1) {
    	adapter = adapter1;
    }
}
