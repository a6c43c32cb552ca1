/*
 * Holds one place row as strings: its id, the parent id pid, cityPlace and displayOrder, all
 * filled through setters; displayOrder can be set, but nothing here reads it back.
 */
package com.zenlenor.model;

// An exam city, or an exam room of a city (pid = the city)
public class PlaceItem
{
	private String id;
	private String pid;
	private String cityPlace;
	private String displayOrder;

	public void setId(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}

	public void setPid(String pid)
	{
		this.pid = pid;
	}

	public String getPid()
	{
		return pid;
	}

	public void setCityPlace(String cityPlace)
	{
		this.cityPlace = cityPlace;
	}

	public String getCityPlace()
	{
		return cityPlace;
	}

	public void setDisplayOrder(String displayOrder)
	{
		this.displayOrder = displayOrder;
	}
}
