/*
 * Caches a message row's avatar, name, content, time and alert icon views so recycled rows skip
 * findViewById.
 */
package com.zenlenor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenlenor.tools.RoundImageView;

class MessageHolder {
	final MessageAdapter adapter;

	MessageHolder(MessageAdapter adapter)
	{
		this.adapter = adapter;
	}

	RoundImageView avatar;
	TextView name;
	TextView content;
	TextView time;
	ImageView alertIcon;
}
