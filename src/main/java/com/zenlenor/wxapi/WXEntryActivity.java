/*
 * Receives WeChat requests through the ShareSDK handler base class: an app-message request
 * relaunches this app, and a show-message request carrying app-extend content shows its extInfo in
 * a short Toast.
 */
package com.zenlenor.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
	
	/**
	 * 处理微信发出的向第三方应用请求app message
	 * <p>
	 * 这里仅仅只是打开应用自己
	 */
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// The launch intent brings this app's own main entry forward; msg is not read.
		Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
		startActivity(iLaunchMyself);
	}
	
	/**
	 * 处理微信向第三方应用发起的消息
	 * <p>
	 * 此处只是将收到的应用自定义信息用Toast展示出来
	 */
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null && msg.mediaObject != null
			&& (msg.mediaObject instanceof WXAppExtendObject)) {
			Toast.makeText(this, ((WXAppExtendObject)msg.mediaObject).extInfo, Toast.LENGTH_SHORT).show();
		}
	}


}
