/*
 * Holds one medal as parsed from a medal list; every field except hasTag is a string. Setters
 * follow the reply keys while getters use display names, and some fields have two setters or two
 * getters sharing one field. Being Serializable, a medal can be put into an Intent or Bundle.
 */
package com.zenlenor.model;

import java.io.Serializable;

// One medal of the medal list (keys of usermedals / userinfo medals)
public class MedalInfo implements Serializable
{
	/**
	 * Kept fixed because an object serialized under a different value fails to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String keyword;
	/** Shown for a medal the user holds. */
	private String remark;
	/** Shown when looking at another user's medals. */
	private String remark2;
	/** What it takes to earn the medal; shown while it is not held. */
	private String demand;
	private String msg;
	private String deltag;
	private String addtime;
	/** 1 when the user holds the medal, 0 when not (grey icon). */
	private int hasTag;
	/** Asset name of the small icon. */
	private String icon;
	/** Asset name of the large icon. */
	private String selectedIcon;
	/** The four share_* values are what a share of the medal sends: title, text, image url, link. */
	private String shareTitle;
	private String shareContent;
	private String shareImgurl;
	private String shareLink;

	public void setId(String id)
	{
		this.id = id;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public String getTitle()
	{
		return name;
	}

	public void setKeyword(String keyword)
	{
		this.keyword = keyword;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	/**
	 * Returns remark, the text for a held medal. getRemark instead returns remark2, and
	 * getInactiveRemark returns demand.
	 */
	public String getActiveRemark()
	{
		return remark;
	}

	public void setRemark2(String remark2)
	{
		this.remark2 = remark2;
	}

	public String getRemark()
	{
		return remark2;
	}

	public void setDemand(String demand)
	{
		this.demand = demand;
	}

	public String getInactiveRemark()
	{
		return demand;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public void setDeltag(String deltag)
	{
		this.deltag = deltag;
	}

	public void setAddtime(String addtime)
	{
		this.addtime = addtime;
	}

	/**
	 * setHastag and setHasTag both write hasTag; getState and getStatus read it, and it is 0 until
	 * set.
	 */
	public void setHastag(int hasTag)
	{
		this.hasTag = hasTag;
	}

	public void setHasTag(int hasTag)
	{
		this.hasTag = hasTag;
	}

	public int getState()
	{
		return hasTag;
	}

	public int getStatus()
	{
		return hasTag;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	/**
	 * Returns the small icon's name; getIconName returns the large one, selectedIcon.
	 */
	public String getImageName()
	{
		return icon;
	}

	public void setSelectedIcon(String selectedIcon)
	{
		this.selectedIcon = selectedIcon;
	}

	public String getIconName()
	{
		return selectedIcon;
	}

	public void setShareTitle(String shareTitle)
	{
		this.shareTitle = shareTitle;
	}

	public String getId()
	{
		return shareTitle;
	}

	public void setShareContent(String shareContent)
	{
		this.shareContent = shareContent;
	}

	public String getMedalImage()
	{
		return shareContent;
	}

	public void setShareImgurl(String shareImgurl)
	{
		this.shareImgurl = shareImgurl;
	}

	public String getMedalName()
	{
		return shareImgurl;
	}

	public void setShareLink(String shareLink)
	{
		this.shareLink = shareLink;
	}

	public String getMedalRemark()
	{
		return shareLink;
	}
}
