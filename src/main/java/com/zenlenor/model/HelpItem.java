/*
 * Holds a help article's id and title; getText and getTitle both return the title.
 */
package com.zenlenor.model;

// One article of the help list
public class HelpItem
{
	private String id;
	private String title;

	public void setId(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}

	public String getText()
	{
		return title;
	}
}
