/*
 * Holds one filter-tab entry. getName, getTitle and getTopicName all return displayName, and
 * getValue, getCode and getTopicType all return value, the string sent for the filter.
 */
package com.zenlenor.model;

// One entry of a filter tab (keys displyname and value): the shown name and the value sent
public class TopicItem
{
	private String displayName;
	private String value;

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public String getName()
	{
		return displayName;
	}

	public String getTitle()
	{
		return displayName;
	}

	public String getTopicName()
	{
		return displayName;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}

	public String getCode()
	{
		return value;
	}

	public String getTopicType()
	{
		return value;
	}
}
