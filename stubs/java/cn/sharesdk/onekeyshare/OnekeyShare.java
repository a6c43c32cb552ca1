/*
 * Stand-in for ShareSDK's one-key share menu (the share service can't be had here). The callers
 * only build it and turn single sign-on off; it shows nothing and sends nothing.
 */
package cn.sharesdk.onekeyshare;

public class OnekeyShare {
	/**
	 * Empty here, while in ShareSDK it makes sign-in go through a web page instead of the client
	 * app.
	 */
	public void disableSSOWhenAuthorize() {
	}
}
