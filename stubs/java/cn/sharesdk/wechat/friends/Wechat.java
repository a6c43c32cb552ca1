/*
 * Stand-in for ShareSDK's Wechat platform (a sign-in service that can't be had here); it signs in
 * with its fixed test account, whose answer also carries a unionid, see
 * cn.sharesdk.framework.Platform.
 */
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
	public static final String NAME = "Wechat";

	public Wechat(Context context) {
		super(context, NAME);
	}

	@Override
	protected String unionId() {
		// A fixed value here, while WeChat returns the signed-in user's own union id.
		return "union_wechat";
	}
}
