/*
 * Supplies images for Html text by reading each img source as a numeric drawable resource id. A
 * source that is not an integer makes parseInt throw NumberFormatException, and the drawable is
 * given its intrinsic size as bounds.
 */
package com.zenlenor;

import android.graphics.drawable.Drawable;
import android.text.Html;

class HtmlDrawableGetter implements Html.ImageGetter {

	final AllLecturesResponseHandler holder;

	HtmlDrawableGetter(AllLecturesResponseHandler holder)
	{
		this.holder = holder;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public Drawable getDrawable(String source) {
		int id = Integer.parseInt(source);  
        Drawable d = holder.activity.getResources().getDrawable(id);
        d.setBounds(0,0,d.getIntrinsicWidth(),d.getIntrinsicHeight());
        return d;
	}

}
