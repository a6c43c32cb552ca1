/*
 * Stand-in for the WeChat app-extension payload (WeChat can't be had here): a plain holder of the
 * extra text.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
	public String extInfo;
}
