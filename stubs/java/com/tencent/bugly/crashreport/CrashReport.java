/*
 * Stand-in for the Tencent Bugly crash-report service (a cloud service that can't be had here):
 * it reports nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
	/**
	 * Installs no crash handler, unlike Bugly's.
	 */
	public static void initCrashReport(Context context, String appId, boolean debug) {
	}
}
