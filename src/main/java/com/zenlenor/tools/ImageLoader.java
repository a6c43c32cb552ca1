/*
 * Every loader shares static state: one url-to-bitmap cache, one task queue, one handler and one
 * worker thread, all created by whichever loader is constructed first. displayImage serves a cache
 * hit directly; otherwise it adds a task and wakes the worker, which fetches the image and posts
 * the result through the handler to the view's callback.
 */
package com.zenlenor.tools;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads an image URL into an image view. Callers make a new loader for each view, so the memory
 * cache, the queue and the one worker (ImageLoadThread) are shared by all loaders; finished
 * images come back on the main looper through ImageLoadHandler.
 */
public class ImageLoader
{
	/** url -> bitmap, behind soft references the collector may clear. */
	static final Map<String, SoftReference<Bitmap>> cache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	/** Downloads waiting for the worker, oldest first. */
	static final List<ImageTask> queue = Collections.synchronizedList(new ArrayList<ImageTask>());
	/**
	 * Written before the worker starts and read from the worker's thread, hence volatile.
	 */
	static volatile boolean running;
	static Handler handler;
	private static ImageLoadThread worker;

	public ImageLoader()
	{
		// Locking the class means concurrent first constructions start only one worker; the
		// handler and worker keep a reference to the first loader only.
		synchronized (ImageLoader.class)
		{
			if (worker == null)
			{
				running = true;
				handler = new ImageLoadHandler(this);
				worker = new ImageLoadThread(this);
				Thread thread = new Thread(worker, "ImageLoader");
				// As a daemon thread, the worker does not keep the process alive.
				thread.setDaemon(true);
				thread.start();
			}
		}
	}

	/**
	 * Shows the cached image of url at once, or shows the placeholder and queues the download.
	 * The view is tagged with url, so a view that meanwhile waits for another url keeps the
	 * placeholder (ImageViewCallback).
	 */
	public void displayImage(ImageView imageView, String url, int placeholderResId)
	{
		imageView.setTag(url);
		SoftReference<Bitmap> ref = url == null ? null : cache.get(url);
		Bitmap bitmap = ref == null ? null : ref.get();
		if (bitmap != null)
		{
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(placeholderResId);
		if (url == null || url.length() == 0)
			return;
		ImageTask task = new ImageTask(this);
		task.url = url;
		task.callback = new ImageViewCallback(this, imageView, placeholderResId);
		// notify requires holding the worker's monitor, so the task is queued and the worker woken
		// under that lock; a task is queued on every miss, even for a url that is already queued.
		synchronized (worker)
		{
			queue.add(task);
			worker.notify();
		}
	}

	public void display(ImageView imageView, String url, int placeholderResId)
	{
		displayImage(imageView, url, placeholderResId);
	}

	public void loadImage(ImageView imageView, String url, int placeholderResId)
	{
		displayImage(imageView, url, placeholderResId);
	}
}
