/*
 * Holds one task row of the question lists, with every field a string except tested. Most fields
 * have two setters, a camel-case one and one spelled like its lowercase JSON key, and both write
 * the same field, so either naming fills the object. Getters are named for how the row uses a
 * value rather than after the field, and some fields have several getters that return the same
 * value.
 */
package com.zenlenor.model;

// One task row of the question lists (keys of the task JSON: title, addtitle, content, location,
// shorttype, usenum, favnum, isfav, mapid, resid, tested, chapter)
public class QuestionItem
{
	/** First part of the info line, e.g. the test date; shown before location and short type. */
	private String title;
	/** Shown in the row when content is empty. */
	private String addTitle;
	private String content;
	private String location;
	private String shortType;
	private String useNum;
	private String favNum;
	/** "0" or "false" when not collected. */
	private String isFav;
	private String mapId;
	/** The task's resource id: the favourite's contentid, and what the "mapid" extra carries for the task screen. */
	private String resId;
	/** 0 when the user has not practised the task. */
	private int tested;
	/** "speak" or "write". */
	private String chapter;

	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * Reads title; there is no getter named getTitle.
	 */
	public String getTime()
	{
		return title;
	}

	public void setAddTitle(String addTitle)
	{
		this.addTitle = addTitle;
	}

	public void setAddtitle(String addTitle)
	{
		this.addTitle = addTitle;
	}

	public String getFallbackContent()
	{
		return addTitle;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getContent()
	{
		return content;
	}

	public void setLocation(String location)
	{
		this.location = location;
	}

	/**
	 * Reads location; there is no separate type field.
	 */
	public String getType()
	{
		return location;
	}

	public void setShortType(String shortType)
	{
		this.shortType = shortType;
	}

	public void setShorttype(String shortType)
	{
		this.shortType = shortType;
	}

	/**
	 * Reads shortType.
	 */
	public String getSource()
	{
		return shortType;
	}

	public void setUseNum(String useNum)
	{
		this.useNum = useNum;
	}

	public void setUsenum(String useNum)
	{
		this.useNum = useNum;
	}

	/**
	 * Counts stay as the strings received and nothing here parses them, so a caller that does
	 * arithmetic must handle null or non-numeric text.
	 */
	public String getPracticeCount()
	{
		return useNum;
	}

	public void setFavNum(String favNum)
	{
		this.favNum = favNum;
	}

	public void setFavnum(String favNum)
	{
		this.favNum = favNum;
	}

	public String getCollectCount()
	{
		return favNum;
	}

	public void setIsFav(String isFav)
	{
		this.isFav = isFav;
	}

	public void setIsfav(String isFav)
	{
		this.isFav = isFav;
	}

	/**
	 * A third setter for isFav; all three overwrite the same field, so the last call wins.
	 */
	public void setFav(String isFav)
	{
		this.isFav = isFav;
	}

	public String getFavorFlag()
	{
		return isFav;
	}

	public void setMapId(String mapId)
	{
		this.mapId = mapId;
	}

	public void setMapid(String mapId)
	{
		this.mapId = mapId;
	}

	public String getMapId()
	{
		return mapId;
	}

	/**
	 * Returns the same value as getMapId; mapId is a separate field from resId.
	 */
	public String getMapid()
	{
		return mapId;
	}

	public void setResId(String resId)
	{
		this.resId = resId;
	}

	public void setResid(String resId)
	{
		this.resId = resId;
	}

	public String getResId()
	{
		return resId;
	}

	/**
	 * getResId, getQuestionId and getContentId all return resId.
	 */
	public String getQuestionId()
	{
		return resId;
	}

	public String getContentId()
	{
		return resId;
	}

	public void setTested(int tested)
	{
		this.tested = tested;
	}

	/**
	 * Returns 0 when setTested was never called, because an int field starts at 0, and 0 reads as
	 * not practised.
	 */
	public int getTestFlag()
	{
		return tested;
	}

	public void setChapter(String chapter)
	{
		this.chapter = chapter;
	}

	public String getChapter()
	{
		return chapter;
	}

	public String getQuestionType()
	{
		return chapter;
	}
}
