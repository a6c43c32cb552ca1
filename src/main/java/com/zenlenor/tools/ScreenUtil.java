/*
 * Returns the current width of the default display in pixels by filling a DisplayMetrics from the
 * window manager. Nothing is cached, so each call queries the display again.
 */
package com.zenlenor.tools;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 获取屏幕尺寸
 * 
 */
public class ScreenUtil {

	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics dm = new DisplayMetrics();

		wm.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;

		return width;
	}

}
