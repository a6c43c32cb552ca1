/*
 * Stand-in for ShareSDK's QQ platform (a share service that can't be had here); see
 * cn.sharesdk.framework.Platform for how a share is answered.
 */
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
	public static final String NAME = "QQ";

	public QQ(Context context) {
		super(context, NAME);
	}
}
