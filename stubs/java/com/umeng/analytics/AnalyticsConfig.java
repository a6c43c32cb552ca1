/*
 * Stand-in for the Umeng analytics settings (the statistics service can't be had here): the
 * setting is ignored, as nothing is sent.
 */
package com.umeng.analytics;

public class AnalyticsConfig {
	public static void enableEncrypt(boolean encrypt) {
	}
}
