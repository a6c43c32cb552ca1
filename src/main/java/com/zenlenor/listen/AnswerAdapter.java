/*
 * Renders the answer options of the question at activity.currentIndex as list rows and draws each
 * row as selected or unselected from that question's selected positions. Every row reads the
 * activity's questions list and currentIndex live, so after either one changes the list has to be
 * refreshed with notifyDataSetChanged before the new question shows. Each bound row gets a new
 * AnswerClickListener that holds the row position and its holder, and that listener updates the
 * selection.
 */
package com.zenlenor.listen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlenor.R;

class AnswerAdapter extends BaseAdapter {
	
	final NewListenQuesitionActivity activity;
	
	AnswerAdapter(NewListenQuesitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.questions.get(activity.currentIndex).getOptions().size();
	}

	@Override
	public Object getItem(int position) {
		return activity.questions.get(activity.currentIndex).getOptions();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AnswerViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.listquesition_item, null);
			holder = new AnswerViewHolder(activity);
			holder.answerView = (TextView) convertView.findViewById(R.id.new_listen_answerItem);
			convertView.setTag(holder);
		} else {
			holder = (AnswerViewHolder) convertView.getTag();
		}
		// The background is reset first because a recycled row keeps the previous row's drawable,
		// and without the reset a selected look would carry over to other positions.
		holder.answerView.setBackgroundResource(R.drawable.answer_unselected);
		if (activity.questions.get(activity.currentIndex).selected != null
				&& activity.questions.get(activity.currentIndex).selected.size() > 0
				&& activity.questions.get(activity.currentIndex).selected.contains(position)) {
			holder.answerView.setBackgroundResource(R.drawable.answer_selected);
		}
		holder.answerView.setText((CharSequence) activity.questions.get(activity.currentIndex).getOptions().get(position));
		holder.answerView.setOnClickListener(new AnswerClickListener(this, position, holder));
		return convertView;
	}

}
