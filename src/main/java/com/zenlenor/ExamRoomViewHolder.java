/*
 * Caches a room row's text and image views so recycled rows need no new lookups.
 */
package com.zenlenor;

import android.widget.ImageView;
import android.widget.TextView;

class ExamRoomViewHolder {
	
	final ExamRoomAdapter adapter;
	TextView cityText;
	ImageView cityImage;
	
	ExamRoomViewHolder(ExamRoomAdapter adapter) {
		this.adapter = adapter;
	}

}
