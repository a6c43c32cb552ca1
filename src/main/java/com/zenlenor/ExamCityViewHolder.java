/*
 * Caches a city row's TextView so recycled rows skip findViewById.
 */
package com.zenlenor;

import android.widget.TextView;

class ExamCityViewHolder {
	
	final ExamCityAdapter adapter;
	TextView cityText;
	
	ExamCityViewHolder(ExamCityAdapter adapter) {
		this.adapter = adapter;
	}

}
