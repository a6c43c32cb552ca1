/*
 * Stand-in for ShareSDK's SinaWeibo platform (a sign-in service that can't be had here); it signs in
 * with its fixed test account, see cn.sharesdk.framework.Platform.
 */
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
	public static final String NAME = "SinaWeibo";

	public SinaWeibo(Context context) {
		super(context, NAME);
	}
}
