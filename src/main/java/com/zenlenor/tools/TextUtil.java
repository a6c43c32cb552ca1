/*
 * View-formatting helpers. formatDuration renders a count of seconds as minutes and seconds marked
 * with ' and '', and setBadgeBackground picks a drawable for a badge name.
 */
package com.zenlenor.tools;

import android.widget.TextView;

import com.zenlenor.R;

public class TextUtil {

	/**
	 * For example, 125 gives "2'5''" (seconds are not zero-padded), 45 gives "0'45''", and a
	 * negative value comes back as its plain number, such as "-3".
	 */
	public static String formatDuration(long duration) {
		StringBuffer sb = new StringBuffer();
		if(duration < 0) {
			return String.valueOf(duration);
		} else if(duration >= 60) { //大于一分钟
			int m = (int)(duration / 60);
			int s = (int)(duration % 60);
			sb.append(m)
			.append("'")
			.append(s)
			.append("''");
		} else {
			sb.append("0'")
			.append(duration)
			.append("''");
		}
		return sb.toString();
	}
	

	
	/**
	 * badge must be non-null. A name that matches none of the compared strings leaves the
	 * background unchanged.
	 */
	public static void setBadgeBackground(TextView textView, String badge) {
		if(badge.equals("???????")) {
			textView.setBackgroundResource(R.drawable.fendoudaren);
		} else if(badge.equals("????????")) {
			textView.setBackgroundResource(R.drawable.beikaodaren);
		} else if(badge.equals("????????")) {
			textView.setBackgroundResource(R.drawable.dianpingdaren);
		} else if(badge.equals("???????")) {
			textView.setBackgroundResource(R.drawable.zaixiandaren);
		}
	}
}
