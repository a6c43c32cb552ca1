/*
 * Shows a list of strings, one per row, and reuses each row's text view through a StringListHolder
 * kept in the view tag. Elements must be CharSequence instances such as String, or the cast in
 * getView throws.
 */
package com.zenlenor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlenor.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {

	private List items;
	private Context context;
	
	public StringListAdapter(Context context, List items) {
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
		StringListHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.myarrayadapter, null);
			holder = new StringListHolder(this);
			holder.text = (TextView) convertView.findViewById(R.id.myarrayadapter_textview);
			convertView.setTag(holder);
		}
		else {
			holder = (StringListHolder) convertView.getTag();
		}
		
		// Setting the text on every call replaces the text left in a recycled row.
		holder.text.setText((CharSequence) items.get(position));
		
		return convertView;
	}

}
