/*
 * Holds one listening task or question: an id, titles, audio and image urls, and, for a task, its
 * questions as a raw List of further ListenResource objects. All fields are null until set,
 * children included. getChildren and getQuestions both return the stored list itself.
 */
package com.zenlenor.model;

import java.util.List;

// One listening task of the listentasks list, or one of its questions (children)
public class ListenResource
{
	private String resid;
	private String title;
	private String shortTitle;
	private String contentAudioUrl;
	private String contentImgUrl;
	private String structureImgUrl;
	private String questionAudioUrl;
	private String questionAudio1Url;
	/** The task's questions, each a ListenResource. */
	private List children;

	public void setResid(String resid)
	{
		this.resid = resid;
	}

	public String getResid()
	{
		return resid;
	}

	/**
	 * Reads the same field as getResid; both spellings return resid.
	 */
	public String getResId()
	{
		return resid;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}

	public void setShortTitle(String shortTitle)
	{
		this.shortTitle = shortTitle;
	}

	public String getShortTitle()
	{
		return shortTitle;
	}

	public void setContentAudioUrl(String contentAudioUrl)
	{
		this.contentAudioUrl = contentAudioUrl;
	}

	public String getContentAudioUrl()
	{
		return contentAudioUrl;
	}

	public void setContentImgUrl(String contentImgUrl)
	{
		this.contentImgUrl = contentImgUrl;
	}

	public String getContentImgUrl()
	{
		return contentImgUrl;
	}

	public void setStructureImgUrl(String structureImgUrl)
	{
		this.structureImgUrl = structureImgUrl;
	}

	public String getStructureImgUrl()
	{
		return structureImgUrl;
	}

	public void setQuestionAudioUrl(String questionAudioUrl)
	{
		this.questionAudioUrl = questionAudioUrl;
	}

	public String getQuestionAudioUrl()
	{
		return questionAudioUrl;
	}

	public void setQuestionAudio1Url(String questionAudio1Url)
	{
		this.questionAudio1Url = questionAudio1Url;
	}

	public String getQuestionAudio1Url()
	{
		return questionAudio1Url;
	}

	/**
	 * The list is stored as passed, so later changes the caller makes to it show through
	 * getChildren.
	 */
	public void setChildren(List children)
	{
		this.children = children;
	}

	public List getChildren()
	{
		return children;
	}

	public List getQuestions()
	{
		return children;
	}
}
