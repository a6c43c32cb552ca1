/*
 * Feeds a cover flow with title-and-image cells that repeat without end. The reported count is
 * Integer.MAX_VALUE, and every position is wrapped into the backing lists with a modulo. Titles
 * come from items, which holds TopicEntry objects. Images come from bitmaps, a list of maps whose
 * "ItemImage" entry is a Drawable. Each list is wrapped by its own size, so the two need not be
 * the same length, and cells are recycled through a CoverHolder kept in the view tag.
 */
package com.zenlenor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import at.technikum.mti.fancycoverflow.FancyCoverFlowAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenlenor.R;
import com.zenlenor.model.TopicEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CoverFlowAdapter extends FancyCoverFlowAdapter {
	
	private List items;
	private Context context;
	private ArrayList bitmaps;
	private LayoutInflater inflater;
	private DisplayImageOptions imageLoader;
	private com.nostra13.universalimageloader.core.ImageLoader displayOptions;
	
	public CoverFlowAdapter(Context context, List items, ArrayList bitmaps,
			DisplayImageOptions imageLoader, com.nostra13.universalimageloader.core.ImageLoader displayOptions) {
		this.context = context;
		this.items = items;

		this.bitmaps = bitmaps;
		this.imageLoader = imageLoader;
		this.displayOptions = displayOptions;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Object getItem(int mPosition) {
		// Example: with five items, position 12 maps to index 2. An empty list makes the modulo
		// throw ArithmeticException.
		return items.get(mPosition % items.size());
	}

	@Override
	public long getItemId(int mPosition) {
		return mPosition % items.size();
	}

	@Override
	public int getCount() {
		// Reporting the largest int lets the user scroll as if the list had no end, while real
		// data is reached only through the modulo.
		return Integer.MAX_VALUE;
	}

	@Override
	public View getCoverFlowItem(int mPosition, View mItemView, ViewGroup mParent) {
		CoverHolder holder;
		if (mItemView == null) {
			mItemView = this.inflater.inflate(R.layout.gridview_item, null);
			holder = new CoverHolder(this);
			holder.image = (ImageView) mItemView.findViewById(R.id.ItemImage);
			holder.title = (TextView) mItemView.findViewById(R.id.ItemText);
			mItemView.setTag(holder);
		}
		else {
			holder = (CoverHolder) mItemView.getTag();
		}
		HashMap map = (HashMap) bitmaps.get((int) mPosition
				% bitmaps.size());
		Drawable d = (Drawable) map.get("ItemImage");
		holder.image.setImageDrawable(d);
		
			// Converts 100 by 118 dp to pixels with rounding. At density 2.0 this gives (int)
			// 200.5 = 200 by (int) 236.5 = 236.
			float scale = context.getResources().getDisplayMetrics().density;
			mItemView.setLayoutParams(new Gallery.LayoutParams((int) (100 * scale + 0.5f), (int) (118 * scale + 0.5f)));
			
			
		holder.title.setText(((TopicEntry) this.items.get((int) mPosition
				% this.items.size())).getTitle());
		holder.title.setSingleLine();
		return mItemView;
	}

}
