/*
 * Binds grid cells for the topic adapter. A Drawable going to an ImageView is set directly and
 * reported as handled. Any other view or value returns false, so SimpleAdapter falls back to its
 * default binding, which is how the ItemText string still reaches its TextView.
 */
package com.zenlenor;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

class TopicImageBinder implements SimpleAdapter.ViewBinder {
	final TopicsResponseHandler adapter;

	TopicImageBinder(TopicsResponseHandler adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean setViewValue(View view, Object data,
			String textRepresentation) {
		boolean bind = true;

		if ((view instanceof ImageView) & (data instanceof Drawable)) {
			ImageView iv = (ImageView) view;
			Drawable d = (Drawable) data;
			iv.setImageDrawable(d);
			bind = true;
		} else {
			bind = false;
		}
		return bind;
	}
}
