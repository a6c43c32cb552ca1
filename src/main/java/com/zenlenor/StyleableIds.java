/*
 * Exposes the RoundProgressBar attribute array of R.styleable under a public constant of its own.
 */
package com.zenlenor;

/**
 * Attribute arrays of the project's own views, declared in res/values/attrs.xml. The views read
 * the entries by index, in the declared order.
 */
public class StyleableIds
{
	public static final int[] RoundProgressBar = R.styleable.RoundProgressBar;
}
