/*
 * Each call blocks until the download ends or a timeout hits, so it must run off the main thread,
 * where Android refuses network access.
 */
package com.zenlenor.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches images for ImageLoadThread.
 */
class BitmapSaver
{
	/**
	 * Downloads and decodes the image at url; null when it can't be fetched or decoded.
	 */
	static Bitmap getBitmap(String url)
	{
		HttpURLConnection connection = null;
		try
		{
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and reading each wait at most 15 s; a timeout throws and ends in the null
			// return, as does a URL whose connection is not HTTP and fails the cast.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			InputStream input = connection.getInputStream();
			try
			{
				// decodeStream gives null for data it cannot decode, and that null also reaches
				// the caller.
				return BitmapFactory.decodeStream(input);
			}
			finally
			{
				input.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			if (connection != null)
				connection.disconnect();
		}
	}
}
