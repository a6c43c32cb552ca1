/*
 * Holds one transcript line, filled through setContentEn, setContentCh and setBeginTime.
 */
package com.zenlenor.model;

// One timed line of a listening transcript: English text, Chinese translation, start in ms
public class LrcLine
{
	private String text;
	private String translation;
	private int time;

	public String getText()
	{
		return text;
	}

	public void setContentEn(String text)
	{
		this.text = text;
	}

	public String getTranslation()
	{
		return translation;
	}

	public void setContentCh(String translation)
	{
		this.translation = translation;
	}

	public int getTime()
	{
		return time;
	}

	/**
	 * Returns the same value as getTime: the start in milliseconds, or 0 when setBeginTime never
	 * ran.
	 */
	public int getStartTime()
	{
		return time;
	}

	public void setBeginTime(int time)
	{
		this.time = time;
	}
}
