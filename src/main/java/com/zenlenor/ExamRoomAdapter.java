/*
 * List adapter over ExamRoomActivity's rooms that reuses the city_item row layout with its image
 * hidden and the place name shown. Rows are recycled through an ExamRoomViewHolder kept in the
 * view tag. Each bind attaches a new ExamRoomItemClickListener for that position.
 */
package com.zenlenor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class ExamRoomAdapter extends BaseAdapter {
	
	final ExamRoomActivity activity;
	
	ExamRoomAdapter(ExamRoomActivity activity) {
		this.activity = activity;
	}
	@Override
	public int getCount() {
		return activity.rooms.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.rooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExamRoomViewHolder holder;
		if(convertView == null) {
			convertView = View.inflate(activity.getApplication(), R.layout.city_item, null);
			holder = new ExamRoomViewHolder(this);
			holder.cityText = (TextView)convertView.findViewById(R.id.city_text);
			holder.cityImage = (ImageView)convertView.findViewById(R.id.city_image);
			convertView.setTag(holder);
		} else {
			holder = (ExamRoomViewHolder)convertView.getTag();
		}
		// The image is hidden on every bind, not only at inflation, so a recycled row always shows
		// text only.
		holder.cityImage.setVisibility(View.GONE);
		holder.cityText.setText(activity.rooms.get(position).getCityPlace());
		convertView.setOnClickListener(new ExamRoomItemClickListener(this,position));
		return convertView;
	}
	
}
