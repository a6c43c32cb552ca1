package com.zenlenor.tools;

public class AddAndSubView extends android.view.View
{
	public AddAndSubView(android.content.Context c) { super(c); }
}
