/*
 * Walks a folder depth-first and deletes what it holds, leaving the folder itself in place.
 */
package com.zenlenor.tools;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's cache folders. Databases, preferences and the user's recordings stay.
 */
public class CacheCleaner
{
	/** Deletes everything in the internal cache folder. */
	public static void clearCache(Context context)
	{
		deleteContents(context.getCacheDir());
	}

	/** Deletes everything in the cache folder on external storage. */
	public static void clearData(Context context)
	{
		// getExternalCacheDir can be null when external storage is unavailable; deleteContents
		// then does nothing.
		deleteContents(context.getExternalCacheDir());
	}

	private static void deleteContents(File dir)
	{
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null)
			return;
		for (File file : files)
		{
			// Children go first because File.delete fails on a non-empty folder; failed deletes
			// are ignored.
			deleteContents(file);
			file.delete();
		}
	}
}
