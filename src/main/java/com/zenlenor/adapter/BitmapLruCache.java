/*
 * Sizes a string-keyed bitmap LRU cache by each bitmap's byte count, so the maxSize given to the
 * constructor is a byte budget rather than an entry count.
 */
package com.zenlenor.adapter;

import android.graphics.Bitmap;

class BitmapLruCache extends android.support.v4.util.LruCache
{
    final GridImageAdapter adapter;

    BitmapLruCache(GridImageAdapter adapter, int maxSize)
    {
        super(maxSize);
        this.adapter = adapter;
    }

    protected int sizeOfBitmap(String key, Bitmap value)
    {
        return value.getByteCount();
    }

    @Override
    protected int sizeOf(Object key, Object value)
    {
        return sizeOfBitmap((String)key, (Bitmap)value);
    }
}
