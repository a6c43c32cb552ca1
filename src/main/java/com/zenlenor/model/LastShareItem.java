package com.zenlenor.model;

// One entry of the "lastshare" list: a recent recording shared by another user
public class LastShareItem
{
	/**
	 * Passed as the "showmid" extra when an avatar is tapped, choosing which profile
	 * TutorinfoActivity opens.
	 */
	private String mid;
	private String recordId;
	private String avatar;

	public String getMid()
	{
		return mid;
	}

	public void setMid(String mid)
	{
		this.mid = mid;
	}

	public void setRecordId(String recordId)
	{
		this.recordId = recordId;
	}

	public String getAvatar()
	{
		return avatar;
	}

	public void setAvatar(String avatar)
	{
		this.avatar = avatar;
	}
}
