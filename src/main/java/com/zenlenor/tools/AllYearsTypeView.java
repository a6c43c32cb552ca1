package com.zenlenor.tools;

public class AllYearsTypeView extends android.view.View
{
	public AllYearsTypeView(android.content.Context c) { super(c); }
}
