/*
 * Shows a grid of images downloaded from URLs, each with an optional text label, and loads them
 * lazily as the grid scrolls. The constructor registers a ScrollListener that records the visible
 * range and calls loadRange. loadRange starts one ImageLoadTask for each visible URL that is not
 * yet in the in-memory LRU cache. Each task stores its result through cacheBitmap and shows it in
 * whichever ImageView carries that URL as its tag, and getView sets that tag.
 */
package com.zenlenor.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlenor.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.List;

public class GridImageAdapter extends BaseAdapter {

	private Context context;
	private List urls;
	private List labels;
	/**
	 * One flag per URL, all false at start. When a flag is set, buildLayerDrawable draws a marker
	 * over that cell's photo.
	 */
	private boolean[] loaded;

	int firstVisible;
	int visibleCount;
	GridView gridView;
	/**
	 * Stays true until the first onScroll that reports visible cells, so the first batch loads
	 * without waiting for a scroll to stop.
	 */
	boolean initialLoad = true;

	HashSet runningTasks;

	private android.support.v4.util.LruCache cache;

	private int columns;

	public GridImageAdapter(Context context, int columns, List urls,
			List labels, GridView gridView) {
		this.context = context;
		this.urls = urls;
		this.labels = labels;
		this.gridView = gridView;
		this.columns = columns;
		this.gridView.setOnScrollListener(new ScrollListener(this));

		runningTasks = new HashSet();

		// Clamps the heap limit to int range before the cast. A sixth of it becomes the byte
		// budget, so a 192 MiB heap gives a 32 MiB cache.
		final int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
		final int cacheSize = maxMemory / 6;

		cache = new BitmapLruCache(this, cacheSize);

		loaded = new boolean[urls.size()];
		int k;
		for (k = 0; k < urls.size(); k++) {
			loaded[k] = false;
		}
	}

	/**
	 * Builds the cell drawable from the cached bitmap for the URL, or the placeholder when none is
	 * cached. The marker layer is added only
	 * when loaded[position] is set.
	 */
	private LayerDrawable buildLayerDrawable(int position) {
		int tested = R.drawable.list_tested2x;
		String url = (String) urls.get(position);
		Bitmap photo = getCachedBitmap(url);
		if (photo == null) {
			photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.tmpavatar);
		}
		Resources mRes = context.getResources();
		Bitmap bg = null;
		if (loaded[position]) {
			bg = BitmapFactory.decodeResource(mRes, tested);
		}
		Drawable[] array = null;
		LayerDrawable ld = null;

		if (bg != null) {
			array = new Drawable[] { new BitmapDrawable(photo),
					new BitmapDrawable(bg) };

			ld = new LayerDrawable(array);

			ld.setLayerInset(0, 0, 0, 0, 0);
			// marker layer sits in the lower left corner of the photo
			ld.setLayerInset(1, 0, 65, 65, 0);
		} else {
			array = new Drawable[] { new BitmapDrawable(photo) };
			ld = new LayerDrawable(array);
			ld.setLayerInset(0, 0, 0, 0, 0);
		}
		return ld;
	}

	/**
	 * Walks positions from start to start+count-1. A cache miss starts a download task. A hit goes
	 * straight into the ImageView tagged with that URL, if the grid still shows one. Any
	 * exception, such as an index past the end of urls, stops the rest of the range.
	 */
	void loadRange(int start, int count) {
		for (int i = start; i < start + count; i++) {
			try {
				String url = (String) urls.get(i);
				Bitmap image = getCachedBitmap(url);
				if (image == null) {
					ImageLoadTask imageLoadTask = new ImageLoadTask(this);
					runningTasks.add(imageLoadTask);
					imageLoadTask.execute(new String[] { url });
				} else {
					ImageView imageView = ((ImageView) gridView
							.findViewWithTag(url));
					if ((imageView != null) && (image != null)) {
						imageView.setImageBitmap(image);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				return;
			}
		}
	}

	/**
	 * The final setImageDrawable replaces what either branch set with the layered drawable built
	 * for this position.
	 */
	private void bindImage(String url, ImageView imageView, int position) {
		Bitmap image = getCachedBitmap(url);

		if (image != null) {
			imageView.setImageBitmap(image);
		} else {
			imageView.setImageResource(R.drawable.tmpavatar);
		}

		imageView.setImageDrawable(buildLayerDrawable(position));
	}

	/**
	 * Uses 5 s connect and 10 s read timeouts and decodes the body straight into a Bitmap. Any
	 * failure is logged and returns null, and the finally block disconnects in every case.
	 */
	final Bitmap downloadBitmap(String url) {
		HttpURLConnection con = null;

		try {

			URL imageUrl = new URL(url);
			con = (HttpURLConnection) imageUrl.openConnection();
			con.setConnectTimeout(5000);
			con.setReadTimeout(10000);
			con.setDoInput(true);
			InputStream in = con.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);

			return bitmap;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}

		return null;
	}

	public Bitmap getCachedBitmap(String url) {
		return (Bitmap) cache.get(url);
	}

	public void cancelTasks() {
		if (this.runningTasks != null) {
			for (ImageLoadTask task : (HashSet<ImageLoadTask>) this.runningTasks) {
				task.cancel(false);
			}
		}
	}

	public void cacheBitmap(String url, Bitmap bitmap) {
		// An existing entry for the URL is kept, so a repeated download of the same URL does not
		// replace it.
		if (getCachedBitmap(url) == null)
			cache.put(url, bitmap);
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = null;
		String url = (String) urls.get(position);
		Log.i("url", url);
		if (convertView == null) {
			LayoutInflater mInflater = LayoutInflater.from(context);
			convertView = mInflater.inflate(R.layout.gridview_item, null);
		}
		row = convertView;
		ImageView imageView = (ImageView) row.findViewById(R.id.ItemImage);
		// The URL tag is how loadRange and ImageLoadTask find this view later. A recycled view
		// takes its new URL here.
		imageView.setTag(url);
		bindImage(url, imageView, position);
		TextView textView = (TextView) row.findViewById(R.id.ItemText);
		textView.setTag(url);
		// Labels are optional. A missing or shorter list leaves a recycled cell's old text in
		// place.
		if (labels.size() != 0 && position < labels.size()) {
			textView.setText((CharSequence) labels.get(position));
		}
		return row;
	}

}
