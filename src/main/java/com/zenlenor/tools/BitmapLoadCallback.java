/*
 * Receives a loaded bitmap together with the URL it came from.
 */
package com.zenlenor.tools;

import android.graphics.Bitmap;

/**
 * 通过listener与异步下载连接
 * bitmap下载完毕后执行回调方法onBitmapLoaded
 */
public interface BitmapLoadCallback {
    void onBitmapLoaded(String url, Bitmap bitmap);
}
