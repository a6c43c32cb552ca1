package com.zenlenor.tools;

public class RoundImageView extends android.widget.ImageView
{
	public RoundImageView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
