/*
 * Scans the raw text by hand instead of splitting on semicolons; getResultCode and getMemo return
 * null until parse() has run, and rawResult must be non-null by then.
 */
package com.zenlenor.tools;

/**
 * The result string an AliPay payment returns, e.g.
 * resultStatus={9000};memo={...};result={...}. 9000 means paid.
 */
public class PayResult
{
	private final String rawResult;
	public String resultStatus;
	private String memo;

	public PayResult(String rawResult)
	{
		this.rawResult = rawResult;
	}

	/**
	 * Reads resultStatus and memo; a part missing from the string stays null.
	 */
	public void parse()
	{
		resultStatus = valueOf("resultStatus");
		memo = valueOf("memo");
	}

	private String valueOf(String key)
	{
		String start = key + "={";
		int begin = rawResult.indexOf(start);
		if (begin < 0)
			return null;
		begin += start.length();
		// For resultStatus={9000};memo=..., begin lands just after the brace and end at the first
		// }; so the value is 9000; a last part with no }; falls back to the final }.
		int end = rawResult.indexOf("};", begin);
		if (end < 0)
			end = rawResult.lastIndexOf('}');
		return end < begin ? null : rawResult.substring(begin, end);
	}

	public String getResultCode()
	{
		return resultStatus;
	}

	public String getMemo()
	{
		return memo;
	}
}
