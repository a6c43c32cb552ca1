/*
 * Stand-in for the Umeng update service (a cloud service that can't be had here): it finds no
 * update and shows nothing.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void update(Context context) {
	}
}
