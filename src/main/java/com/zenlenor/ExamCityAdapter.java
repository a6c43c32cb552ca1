/*
 * List adapter over ExamCityActivity's cities that shows each city's place name in a city_item
 * row. Rows are reused through an ExamCityViewHolder kept in the view's tag. Each bind attaches a
 * fresh click listener carrying that row's position.
 */
package com.zenlenor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class ExamCityAdapter extends BaseAdapter {

	final ExamCityActivity activity;
	
	ExamCityAdapter(ExamCityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.cities.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExamCityViewHolder holder;
		// convertView is null only for a new row, and recycled rows already carry their holder in
		// the tag, so findViewById runs once per row view.
		if(convertView == null) {
			convertView = View.inflate(activity.getApplication(), R.layout.city_item, null);
			holder = new ExamCityViewHolder(this);
			holder.cityText = (TextView)convertView.findViewById(R.id.city_text);
			convertView.setTag(holder);
		} else {
			holder = (ExamCityViewHolder)convertView.getTag();
		}
		holder.cityText.setText(activity.cities.get(position).getCityPlace());
		convertView.setOnClickListener(new ExamCityItemClickListener(this,position));
		return convertView;
	}
	
}
