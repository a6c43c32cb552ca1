/*
 * Replaces BitmapUtils of xUtils 2 (com.lidroid.xutils), a library no registry serves: our own
 * code, written from the app's calls. display loads a picture (http(s) url, file:// uri or file
 * path) on a background thread and sets it on the view. The disk cache keeps the bytes of each
 * picture in the app's cache folder under a name made from its uri; a local picture is copied in
 * when it is first asked for (again when it changes).
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {

	/** The uri each view shows last, so that a slower earlier load doesn't overwrite it. */
	private static final Map<ImageView, String> SHOWING = new WeakHashMap<ImageView, String>();
	/**
	 * Pictures are cut down by powers of two to at most this many pixels a side, whatever the
	 * view's size; xUtils bounds them by the view or the screen instead.
	 */
	private static final int MAX_SIDE = 1280;

	private final File cacheDir;
	private boolean diskCacheEnabled = true;

	public BitmapUtils(Context context) {
		cacheDir = new File(context.getCacheDir(), "xBitmapCache");
	}

	public void configDiskCacheEnabled(boolean enabled) {
		diskCacheEnabled = enabled;
	}

	/** The cached file of uri, or null when the disk cache is off or a remote picture isn't loaded yet. */
	public File getBitmapFileFromDiskCache(String uri) {
		if (!diskCacheEnabled || uri == null) {
			return null;
		}
		File cached = cacheFile(uri);
		File local = localFile(uri);
		if (local != null && local.isFile() && (!cached.exists() || local.lastModified() > cached.lastModified())) {
			try {
				copy(new FileInputStream(local), cached);
			} catch (IOException e) {
				Log.w("BitmapUtils", "cache " + uri, e);
				return null;
			}
		}
		return cached.exists() ? cached : null;
	}

	public void display(final ImageView view, final String uri) {
		SHOWING.put(view, uri);
		final Handler main = new Handler(Looper.getMainLooper());
		// Each call starts a new thread, and decoded bitmaps are kept in no memory cache, so every
		// display reads and decodes the file again; xUtils keeps a memory cache and a shared
		// thread pool.
		new Thread(new Runnable() {
			public void run() {
				try {
					final Bitmap bitmap = load(uri);
					main.post(new Runnable() {
						public void run() {
							if (bitmap != null && uri.equals(SHOWING.get(view))) {
								view.setImageBitmap(bitmap);
							}
						}
					});
				} catch (IOException e) {
					Log.w("BitmapUtils", "display " + uri, e);
				}
			}
		}, "BitmapUtils").start();
	}

	private Bitmap load(String uri) throws IOException {
		File file = getBitmapFileFromDiskCache(uri);
		if (file == null) {
			file = localFile(uri);
		}
		if (file == null) {
			File target = diskCacheEnabled ? cacheFile(uri) : File.createTempFile("bitmap", null, cacheDir());
			// An https uri fails here, as HttpUtils.client registers only the http scheme; xUtils
			// loads https pictures as well.
			try (CloseableHttpClient client = HttpUtils.client();
					CloseableHttpResponse response = client.execute(new HttpGet(uri))) {
				if (response.getStatusLine().getStatusCode() >= 300) {
					throw new IOException(response.getStatusLine().toString());
				}
				copy(response.getEntity().getContent(), target);
			}
			file = target;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
		if (!diskCacheEnabled && localFile(uri) == null) {
			file.delete();
		}
		return bitmap;
	}

	/** The file a uri names on this device, or null for a remote one. */
	private static File localFile(String uri) {
		if (uri.startsWith("/")) {
			return new File(uri);
		}
		return uri.startsWith("file:") ? new File(Uri.parse(uri).getPath()) : null;
	}

	private File cacheDir() {
		cacheDir.mkdirs();
		return cacheDir;
	}

	private File cacheFile(String uri) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(uri.getBytes(StandardCharsets.UTF_8));
			return new File(cacheDir(), String.format("%032x", new BigInteger(1, md5)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Writes in to a temporary file first, so that a broken copy never stands as the cached one. */
	private void copy(InputStream in, File target) throws IOException {
		File part = new File(target.getPath() + ".part");
		try (InputStream input = in; OutputStream out = new FileOutputStream(part)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = input.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		}
		if (!part.renameTo(target)) {
			throw new IOException("can't write " + target);
		}
	}
}
