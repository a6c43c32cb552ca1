/*
 * Stand-in for ShareSDK's WeChat Moments platform (a share service that can't be had here); see
 * cn.sharesdk.framework.Platform for how a share is answered.
 */
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
	public static final String NAME = "WechatMoments";

	public WechatMoments(Context context) {
		super(context, NAME);
	}
}
