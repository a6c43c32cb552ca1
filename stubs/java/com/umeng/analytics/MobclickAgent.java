/*
 * Stand-in for the Umeng analytics SDK (a cloud statistics service that can't be had here): it
 * records and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
	public static void openActivityDurationTrack(boolean track) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onEvent(Context context, String eventId, Map<String, String> values) {
	}

	public static void onEventValue(Context context, String eventId, Map<String, String> values,
			int value) {
	}

	public static void onKillProcess(Context context) {
	}
}
