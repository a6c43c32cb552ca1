/*
 * Adds nothing to TaskRegionView; the constructor passes the raw, untyped data list straight to
 * it, so all behaviour comes from the parent picker.
 */
package com.zenlenor.tools;

import android.content.Context;

import java.util.List;

/**
 * The task/topic picker of the past-years list: the same two-column picker as TaskRegionView
 * (Task1 to Task6 on the left, the chosen task's topics on the right).
 */
public class AllYearsTypeView extends TaskRegionView
{
	/**
	 * data holds one List of TopicItem per task, in task order.
	 */
	public AllYearsTypeView(Context context, List data)
	{
		super(context, data);
	}
}
