/*
 * Stand-in for ShareSDK's platform result listener (the sign-in service can't be had here): the
 * stand-in Platform calls onComplete; onError and onCancel are never called by it.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> result);

	void onError(Platform platform, int action, Throwable throwable);

	void onCancel(Platform platform, int action);
}
