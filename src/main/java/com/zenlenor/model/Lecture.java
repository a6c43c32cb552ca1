/*
 * Holds one lecture row as strings. The getters use display names: getAuthor for userId,
 * getPlayCount for views and getImageUrl for imgUrl.
 */
package com.zenlenor.model;

// One lecture of a lecture list
public class Lecture
{
	private String id;
	private String userId;
	private String title;
	private String views;
	private String imgUrl;
	/** "1" when the author is a tutor (tutor icon); lists that don't send the flag leave it "". */
	private String tutor = "";
	/** "1" when the author is a tutor teacher (teacher icon, wins over the tutor icon). */
	private String tutorTeacher = "";

	public void setId(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getAuthor()
	{
		return userId;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}

	public void setViews(String views)
	{
		this.views = views;
	}

	public String getPlayCount()
	{
		return views;
	}

	public void setImgUrl(String imgUrl)
	{
		this.imgUrl = imgUrl;
	}

	public String getImageUrl()
	{
		return imgUrl;
	}

	/**
	 * setIsTutor and setTutor both write tutor, so lists sending either key fill the one flag that
	 * getType reads.
	 */
	public void setIsTutor(String tutor)
	{
		this.tutor = tutor;
	}

	public void setTutor(String tutor)
	{
		this.tutor = tutor;
	}

	public String getType()
	{
		return tutor;
	}

	public void setIsTutorTeacher(String tutorTeacher)
	{
		this.tutorTeacher = tutorTeacher;
	}

	/**
	 * Returns the tutor-teacher flag, which stays "" unless setIsTutorTeacher ran.
	 */
	public String getLevel()
	{
		return tutorTeacher;
	}
}
