/*
 * Stand-in for the WeChat message that WechatHandlerActivity hands over (WeChat can't be had here):
 * a plain holder of the message payload.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public Object mediaObject;
}
