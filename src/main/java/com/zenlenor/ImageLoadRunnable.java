/*
 * Loads the bitmap behind the activity's imageUri, taking it from the bitmap cache when present or
 * else reading it from MediaStore and caching it. When its JPEG encoding exceeds about 90 KB, it
 * shrinks the bitmap, then hands it to saveScreenshot.
 */
package com.zenlenor;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class ImageLoadRunnable implements Runnable
{
	final MsgDetailsActivity activity;

	ImageLoadRunnable(MsgDetailsActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		ContentResolver resolver = activity.getContentResolver();

		try
		{
			// The cache key is the URI's string form. A hit skips the MediaStore read.
			activity.unusedBitmap = activity.loadCachedBitmap(activity.imageUri.toString());

			if (activity.unusedBitmap == null)
			{
				activity.screenshotBitmap = MediaStore.Images.Media.getBitmap(resolver, activity.imageUri);
				activity.cacheBitmap(activity.imageUri.toString(), activity.screenshotBitmap);
			}
			else activity.screenshotBitmap = activity.unusedBitmap;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			activity.screenshotBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			// The division is done in integers before widening, so the size is whole kilobytes:
			// 95,000 bytes gives 92.
			double picSize = baos.toByteArray().length / 1024;
			// Scale down images larger than about 90 KB
			if (picSize > 90)
			{
				// Each side is divided by the square root of the ratio, so the pixel count drops
				// by the ratio. For example, 180 KB gives field 2 and each side divided by about
				// 1.414.
				double field = picSize / 90;
				activity.screenshotBitmap = MsgDetailsActivity.scaleBitmap(activity.screenshotBitmap,
						activity.screenshotBitmap.getWidth() / Math.sqrt(field), activity.screenshotBitmap.getHeight() / Math.sqrt(field));
			}
			activity.saveScreenshot();

		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}

	}

}
