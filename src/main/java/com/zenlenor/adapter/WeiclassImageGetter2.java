/*
 * Serves the type "1" title icon the same way: the numeric src is parsed as a drawable resource id
 * and bounded to its intrinsic width and height so the text makes room for it. A src that is not a
 * number throws NumberFormatException.
 */
package com.zenlenor.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

class WeiclassImageGetter2 implements Html.ImageGetter {
	final WeiclassAdapter adapter;

	WeiclassImageGetter2(WeiclassAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public Drawable getDrawable(String source) {
		int id = Integer.parseInt(source);
		Drawable drawable = adapter.context.getResources().getDrawable(id);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		return drawable;
	}
}
