/*
 * Resolves an img src holding a decimal drawable resource id to that drawable. Its bounds are set
 * to its intrinsic size so the inline icon takes up space in the text. A non-numeric src throws
 * NumberFormatException.
 */
package com.zenlenor.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

class WeiclassImageGetter implements Html.ImageGetter {
	final WeiclassAdapter adapter;

	WeiclassImageGetter(WeiclassAdapter adapter)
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
