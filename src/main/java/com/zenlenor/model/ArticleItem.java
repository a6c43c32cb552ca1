/*
 * Plain holder for one parsed list record. Every field is a string set as given, except paperId,
 * an int that stays 0 until set. Several accessors come in pairs that reach one field, so either
 * name sees the same value.
 */
package com.zenlenor.model;

// A listening topic of the listening home (title, paper_id, num, keyword, remark) or a topic type
// of one chapter (listentopics: id, title, thread, res_num, ...)
public class ArticleItem
{
	/** Sent as type_id when the type's task list opens. */
	private String id;
	private String subjectId;
	private String partId;
	private String chapterId;
	private String pid;
	private String title;
	private String enTitle;
	private String keyword;
	private String thread;
	private String didTimes;
	private String status;
	private String addTime;
	/** Number of materials: num of a home topic, res_num of a topic type. */
	private String num;
	private int paperId;
	/** The topic's chapter, sent when its types are opened. */
	private String remark;

	public void setId(String id)
	{
		this.id = id;
	}

	public String getTypeId()
	{
		return id;
	}

	public void setSubjectId(String subjectId)
	{
		this.subjectId = subjectId;
	}

	public void setPartId(String partId)
	{
		this.partId = partId;
	}

	public void setChapterId(String chapterId)
	{
		this.chapterId = chapterId;
	}

	public void setPid(String pid)
	{
		this.pid = pid;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}

	/**
	 * Returns title unchanged, the same as getTitle.
	 */
	public String getDisplayTitle()
	{
		return title;
	}

	public void setEnTitle(String enTitle)
	{
		this.enTitle = enTitle;
	}

	public void setKeyword(String keyword)
	{
		this.keyword = keyword;
	}

	public void setThread(String thread)
	{
		this.thread = thread;
	}

	public String getThread()
	{
		return thread;
	}

	public void setDidTimes(String didTimes)
	{
		this.didTimes = didTimes;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public void setAddTime(String addTime)
	{
		this.addTime = addTime;
	}

	public void setNum(String num)
	{
		this.num = num;
	}

	/**
	 * Writes the same field as setNum, so getNum and getCount return whichever of num or res_num
	 * was set last.
	 */
	public void setResNum(String num)
	{
		this.num = num;
	}

	public String getNum()
	{
		return num;
	}

	public String getCount()
	{
		return num;
	}

	public void setPaperId(int paperId)
	{
		this.paperId = paperId;
	}

	public int getPaperId()
	{
		return paperId;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	public String getRemark()
	{
		return remark;
	}

	/**
	 * Returns the same value as getRemark: the chapter sent when the types open is the topic's
	 * remark.
	 */
	public String getChapter()
	{
		return remark;
	}
}
