/*
 * Renders a selectable list of text options from either a List of Strings or a String array and
 * highlights the chosen one. Selection is tracked by text: the selection methods store the
 * option's label, and getView gives the selected background to every row whose label equals it, so
 * duplicate labels highlight together. All rows share one ItemClickListener built in the
 * constructor.
 */
package com.zenlenor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.R;

import java.util.List;

public class OptionAdapter extends ArrayAdapter {
	private Context context;
	/**
	 * Only one of items and labels is set, depending on the constructor used; getView and both
	 * selection methods check items first.
	 */
	private List items;
	private String labels[];
	private Drawable selectedDrawable;
	/**
	 * Set by both selection methods but not read by getView, which compares text instead.
	 */
	int selected = -1;
	private int normalBackgroundRes;
	private float textSize;
	private View.OnClickListener itemClickListener;
	OnItemClickListener selectListener;
	private String selectedText = "";

	public OptionAdapter(Context context, List items, int drawable, int bg_id) {
		super(context, R.string.no_data, items);
		this.context = context;
		this.items = items;
		// The highlight drawable is resolved once here; the normal background is resolved again
		// for each row in getView.
		this.selectedDrawable = (this.context).getResources().getDrawable(drawable);
		this.normalBackgroundRes = bg_id;
		createClickListener();
	}

	public OptionAdapter(Context context, String s[], int drawable, int bg_id) {
		super(context, R.string.no_data, s);
		this.context = context;
		this.labels = s;
		this.selectedDrawable = (this.context).getResources().getDrawable(drawable);
		this.normalBackgroundRes = bg_id;
		createClickListener();
	}

	private void createClickListener() {
		itemClickListener = new ItemClickListener(this);
	}

	public void setTextSize(float f) {
		textSize = f;
	}

	/**
	 * Only the upper bound is checked, and an index at or past the end leaves the selection
	 * unchanged. A valid index redraws through notifyDataSetChanged.
	 */
	public void setSelection(int i) {
		if (items != null && i < items.size()) {
			selected = i;
			selectedText = (String) items.get(i);
			notifyDataSetChanged();
		} else if (labels != null && i < labels.length) {
			selected = i;
			selectedText = labels[i];
			notifyDataSetChanged();
		}
	}

	public void setOnSelectListener(OnItemClickListener onitemclicklistener) {
		selectListener = onitemclicklistener;
	}

	/**
	 * Unlike setSelection, this doesn't redraw. It stores the index even when out of range and
	 * keeps the old text; the rows change only on the next redraw.
	 */
	public void setSelectionSilently(int i) {
		selected = i;
		if (items != null && i < items.size())
			selectedText = (String) items.get(i);
		else if (labels != null && i < labels.length)
			selectedText = labels[i];
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		TitleHolder holder;
		if (view == null) {
			view = (RelativeLayout) LayoutInflater.from(context).inflate(
					R.layout.choose_item, viewgroup, false);
			holder = new TitleHolder(this);
			holder.textView = (TextView) view.findViewById(R.id.textview);
			view.setTag(holder);
		} else {
			holder = (TitleHolder) view.getTag();
		}
		// Stores the position on the text view, since all rows share one click listener.
		holder.textView.setTag(i);
		String label = "";
		// An out-of-range index yields an empty label.
		if (items != null) {
			if (i < items.size())
				label = (String) items.get(i);
		} else if (labels != null && i < labels.length)
			label = labels[i];
		// Any label containing 不限 is shown as that word alone, but the highlight check still
		// compares the full label.
		if (label.contains("不限"))
			holder.textView.setText("不限");
		else
			holder.textView.setText(label);
		// textSize stays 0 until the adapter's setTextSize is called.
		holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		holder.textView.setTextColor(Color.parseColor("#4c5466"));
		if (selectedText != null && selectedText.equals(label))
			holder.textView.setBackgroundDrawable(selectedDrawable);
		else
			holder.textView.setBackgroundDrawable(context.getResources()
					.getDrawable(normalBackgroundRes));
		// Padding is in pixels: 20 on the left and none on the other sides.
		holder.textView.setPadding(20, 0, 0, 0);
		holder.textView.setOnClickListener(itemClickListener);
		return view;
	}
}
