/*
 * Shows article categories in a grid, each cell with a title and a bracketed count. Cells are
 * reused through a TypeHolder stored in the view tag.
 */
package com.zenlenor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlenor.R;
import com.zenlenor.model.ArticleItem;

import java.util.ArrayList;
import java.util.List;

public class TypeAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with its argument, so a null argument leaves items
	 * null.
	 */
	private List items = new ArrayList();
	private Context context;

	public TypeAdapter(ArrayList articleItems, Context context) {
		this.items = articleItems;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int type) {
		return items.get(type);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TypeHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.gridview_type_item, null);
			holder = new TypeHolder(this);
			holder.typeName = (TextView) convertView
					.findViewById(R.id.type);
			holder.countText = (TextView) convertView.findViewById(R.id.type_num);
			
			convertView.setTag(holder);
		} else {
			holder = (TypeHolder) convertView.getTag();
		}
		holder.typeName.setText(((ArticleItem) items.get(position)).getTitle());
		// Example: a count of 12 shows as "(12)" below or beside the title, depending on the
		// layout.
		holder.countText.setText("("+((ArticleItem) items.get(position)).getCount()+")");
		return convertView;
	}

}
