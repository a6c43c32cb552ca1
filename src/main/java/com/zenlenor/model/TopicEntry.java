/*
 * Holds one core topic as strings and is Serializable, so a list of entries can go into an Intent
 * extra and be read back on the topic screen. Several getters return the same field under
 * different names; type has a setter but no getter.
 */
package com.zenlenor.model;

import java.io.Serializable;

// A core topic of the 90/40 topics grid; the list travels to the topic screen as an extra
public class TopicEntry implements Serializable
{
	/**
	 * With a fixed id the runtime does not compute one from the class shape, so adding a field
	 * alone does not make entries written earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String keyword;
	private String type;
	private String icon;
	/** The topic's shown name. */
	private String display;
	private String part;
	private String info;

	public void setKeyword(String keyword)
	{
		this.keyword = keyword;
	}

	public String getKeyword()
	{
		return keyword;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public String getIcon()
	{
		return icon;
	}

	public void setDisplay(String display)
	{
		this.display = display;
	}

	public String getDisplay()
	{
		return display;
	}

	public String getTitle()
	{
		return display;
	}

	public String getTopicName()
	{
		return display;
	}

	public void setPart(String part)
	{
		this.part = part;
	}

	public String getPart()
	{
		return part;
	}

	public String getPartName()
	{
		return part;
	}

	public void setInfo(String info)
	{
		this.info = info;
	}

	public String getInfo()
	{
		return info;
	}

	public String getTopicInfo()
	{
		return info;
	}
}
