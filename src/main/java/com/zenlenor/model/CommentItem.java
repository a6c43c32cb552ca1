/*
 * Holds one comment row as strings, set under the reply's field names and read under display
 * names: face through getAvatarUrl, userId through getName, comment through getContent and addTime
 * through getTime.
 */
package com.zenlenor.model;

// One comment of the "my comments" list
public class CommentItem
{
	private String face;
	/** The commenter's user name. */
	private String userId;
	private String comment;
	private String addTime;
	private String recordId;
	/** 0 opens the answer record, 1 the writing link; unset on lists without links. */
	private String typeId;
	private String link;

	public void setFace(String face)
	{
		this.face = face;
	}

	public String getAvatarUrl()
	{
		return face;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getName()
	{
		return userId;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	public String getContent()
	{
		return comment;
	}

	public void setAddTime(String addTime)
	{
		this.addTime = addTime;
	}

	public String getTime()
	{
		return addTime;
	}

	public void setRecordId(String recordId)
	{
		this.recordId = recordId;
	}

	public String getRecordId()
	{
		return recordId;
	}

	/**
	 * Stored as given, with no check that the value is "0" or "1".
	 */
	public void setTypeId(String typeId)
	{
		this.typeId = typeId;
	}

	public String getTypeId()
	{
		return typeId;
	}

	public void setLink(String link)
	{
		this.link = link;
	}

	public String getLink()
	{
		return link;
	}
}
