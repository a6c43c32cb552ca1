/*
 * Lists help entries as single lines of text. Each row's text comes from a HelpItem, and row views
 * are reused through a UseHelpHolder kept in the view tag.
 */
package com.zenlenor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlenor.R;
import com.zenlenor.model.HelpItem;

import java.util.List;

public class UseHelpAdapter extends BaseAdapter {

	private List items;
	private Context context;
	
	public UseHelpAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UseHelpHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.usehelp_item, null);
			holder = new UseHelpHolder(this);
			holder.textView = (TextView) convertView.findViewById(R.id.usehelp_item_text);
			convertView.setTag(holder);
		}
		else {
			holder = (UseHelpHolder) convertView.getTag();
		}
		
		// Text is set on every bind, so a recycled row never keeps the previous entry's text. An
		// element that is not a HelpItem throws ClassCastException.
		holder.textView.setText(((HelpItem) items.get(position)).getText());
		
		return convertView;
	}

}
