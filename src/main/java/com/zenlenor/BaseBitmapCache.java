/*
 * Weighs each cached bitmap by its size in kilobytes rather than counting entries, so cacheSize is
 * a kilobyte budget.
 */
package com.zenlenor;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BaseBitmapCache extends LruCache{

	private final BaseActivity activity;
	
	BaseBitmapCache(BaseActivity activity, int cacheSize){
		super(cacheSize);
		this.activity=activity;
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		// Keys must be Strings and values Bitmaps or the casts throw. For example, a 400x300
		// ARGB_8888 bitmap is 480000 bytes and counts as 468.
		return bitmapSizeInKb((String)key,(Bitmap) value);
	}
	

	protected int bitmapSizeInKb(String key, Bitmap bitmap) {
	     return bitmap.getByteCount()/1024;
	 }
}
