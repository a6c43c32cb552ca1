/*
 * Stand-in for the ShareSDK sign-in and share service (a cloud service that can't be had here).
 * initSDK only keeps the application context; getPlatform builds the stand-in platform of that
 * name (see Platform for how sign-in behaves).
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
	private static Context appContext;

	public static void initSDK(Context context) {
		appContext = context.getApplicationContext();
	}

	public static void initSDK(Context context, String appKey) {
		// The app key is ignored here, while ShareSDK uses it to register the app with its
		// service.
		initSDK(context);
	}

	public static Platform getPlatform(String name) {
		return getPlatform(appContext, name);
	}

	public static Platform getPlatform(Context context, String name) {
		if (SinaWeibo.NAME.equals(name)) {
			return new SinaWeibo(context);
		}
		if (QZone.NAME.equals(name)) {
			return new QZone(context);
		}
		if (Wechat.NAME.equals(name)) {
			return new Wechat(context);
		}
		if (WechatMoments.NAME.equals(name)) {
			return new WechatMoments(context);
		}
		if (QQ.NAME.equals(name)) {
			return new QQ(context);
		}
		return null;
	}
}
