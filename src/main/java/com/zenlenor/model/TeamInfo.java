/*
 * Holds a study circle's id, title and image URL as strings; the id is read back through getTeamId
 * and the others through their matching getters.
 */
package com.zenlenor.model;

// A study circle shown on the discussion home
public class TeamInfo
{
	private String id;
	private String title;
	private String imgUrl;

	public void setId(String id)
	{
		this.id = id;
	}

	public String getTeamId()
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

	public void setImgUrl(String imgUrl)
	{
		this.imgUrl = imgUrl;
	}

	public String getImgUrl()
	{
		return imgUrl;
	}
}
