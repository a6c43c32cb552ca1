/*
 * Holds one offline task or one local answer as read from the offline database. All fields are
 * strings except status and duration, which are ints and 0 until set. Setters follow the column
 * names while getters use the names the screens read, so one field often has two setters or up to
 * three getters. Being Serializable lets the whole object pass between screens as an extra.
 */
package com.zenlenor.model;

import java.io.Serializable;

// A task saved for offline practice (table task_res) or one local answer of it (table records),
// read back from the offline database; travels between the offline screens as an extra
public class OfflineItem implements Serializable
{
	/**
	 * Must stay fixed while items are passed as extras, since an object serialized under another
	 * value fails to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String resId;
	/** First part of the task's info line (title, location, type name). */
	private String title;
	private String addTitle;
	private String content;
	private String taskType;
	private String taskNum;
	private String typeName;
	private String location;
	private String answer;
	private String reading;
	/** Listening transcript, shown as the original text. */
	private String listenTxt;
	private String listenAudio;
	/** For an answer: 0 until it is uploaded. */
	private int status;
	private String mid;
	private String postedBy;
	private String ideas;
	private String maxSec;
	private String askIdeas;
	/** "kouyu" (speaking) or "xiezuo" (writing): the app flavour of the task. */
	private String chapter;
	private String addTime;
	/** Path of the recorded answer file. */
	private String mp3Url;
	/** Row id of the answer in records. */
	private String id;
	private String note;
	/** Length of the answer in seconds (records.reclen). */
	private int duration;

	/**
	 * setResid and setResId both write resId, and getResId and getResid both read it.
	 */
	public void setResid(String resId)
	{
		this.resId = resId;
	}

	public void setResId(String resId)
	{
		this.resId = resId;
	}

	public String getResId()
	{
		return resId;
	}

	public String getResid()
	{
		return resId;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getTime()
	{
		return title;
	}

	/**
	 * Returns title, the first part of the info line.
	 */
	public String getSourceName()
	{
		return title;
	}

	public void setAddTitle(String addTitle)
	{
		this.addTitle = addTitle;
	}

	/**
	 * Returns addTitle; nothing here chooses between it and content.
	 */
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

	public void setTaskType(String taskType)
	{
		this.taskType = taskType;
	}

	public void setTaskNum(String taskNum)
	{
		this.taskNum = taskNum;
	}

	public void setTypeName(String typeName)
	{
		this.typeName = typeName;
	}

	public String getTypeName()
	{
		return typeName;
	}

	/**
	 * Returns the same value as getTypeName.
	 */
	public String getSource()
	{
		return typeName;
	}

	public void setLocation(String location)
	{
		this.location = location;
	}

	/**
	 * Returns location.
	 */
	public String getSectionName()
	{
		return location;
	}

	public void setAnswer(String answer)
	{
		this.answer = answer;
	}

	public String getAnswer()
	{
		return answer;
	}

	public void setReading(String reading)
	{
		this.reading = reading;
	}

	public String getReadingText()
	{
		return reading;
	}

	public void setListenTxt(String listenTxt)
	{
		this.listenTxt = listenTxt;
	}

	public String getOriginalText()
	{
		return listenTxt;
	}

	public void setListenAudio(String listenAudio)
	{
		this.listenAudio = listenAudio;
	}

	public String getAudioUrl()
	{
		return listenAudio;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public int getStatus()
	{
		return status;
	}

	/**
	 * Returns the same value as getStatus: 0 means the answer has not been uploaded.
	 */
	public int getUploadState()
	{
		return status;
	}

	public void setMid(String mid)
	{
		this.mid = mid;
	}

	/**
	 * Writes the same field as setMid.
	 */
	public void setMemberId(String mid)
	{
		this.mid = mid;
	}

	public void setPostedBy(String postedBy)
	{
		this.postedBy = postedBy;
	}

	public String getAuthor()
	{
		return postedBy;
	}

	public void setIdeas(String ideas)
	{
		this.ideas = ideas;
	}

	public String getIdeas()
	{
		return ideas;
	}

	public void setMaxSec(String maxSec)
	{
		this.maxSec = maxSec;
	}

	public String getMaxTime()
	{
		return maxSec;
	}

	public void setAskIdeas(String askIdeas)
	{
		this.askIdeas = askIdeas;
	}

	public String getAskIdeas()
	{
		return askIdeas;
	}

	public void setChapter(String chapter)
	{
		this.chapter = chapter;
	}

	public String getChapter()
	{
		return chapter;
	}

	/**
	 * getChapter, getFlavor and getType all return chapter, which is "kouyu" or "xiezuo".
	 */
	public String getFlavor()
	{
		return chapter;
	}

	public String getType()
	{
		return chapter;
	}

	public void setAddTime(String addTime)
	{
		this.addTime = addTime;
	}

	public String getAddTime()
	{
		return addTime;
	}

	public void setMp3Url(String mp3Url)
	{
		this.mp3Url = mp3Url;
	}

	public String getMp3Url()
	{
		return mp3Url;
	}

	/**
	 * getMp3Url, getUrl and getAudioPath all return the recorded file path.
	 */
	public String getUrl()
	{
		return mp3Url;
	}

	public String getAudioPath()
	{
		return mp3Url;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	/**
	 * Returns id, the answer's row in records.
	 */
	public String getRecordId()
	{
		return id;
	}

	public void setNote(String note)
	{
		this.note = note;
	}

	public String getNote()
	{
		return note;
	}

	public void setDuration(int duration)
	{
		this.duration = duration;
	}

	/**
	 * Whole seconds, or 0 when setDuration never ran.
	 */
	public int getDuration()
	{
		return duration;
	}
}
