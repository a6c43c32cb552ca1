/*
 * Holds a recommended record's mid and face strings; it has setters only and no getters.
 */
package com.zenlenor.model;

// An answer record recommended on the guess page
public class RecordInfo
{
	private String mid;
	private String face;

	public void setMid(String mid)
	{
		this.mid = mid;
	}

	public void setFace(String face)
	{
		this.face = face;
	}
}
