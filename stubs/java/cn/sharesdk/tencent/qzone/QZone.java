/*
 * Stand-in for ShareSDK's QZone platform (a sign-in service that can't be had here); it signs in
 * with its fixed test account, see cn.sharesdk.framework.Platform.
 */
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
	public static final String NAME = "QZone";

	public QZone(Context context) {
		super(context, NAME);
	}
}
