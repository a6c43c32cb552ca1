/*
 * Renders the transcript lines in lrcLines, each with a view for the original text and one for the
 * translation. In analysis mode every line shows both texts. Lines listed in the current
 * question's key points are highlighted and show the matching analysis note. Outside analysis
 * mode, the line at currentLrcIndex is coloured and the show flags decide which texts are visible.
 * LyricRefreshHandler refreshes this adapter while audio plays, so the coloured line follows
 * playback.
 */
package com.zenlenor.listen;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlenor.R;

class LrcAdapter extends BaseAdapter {
	final NewListenQuesitionActivity activity;
	
	LrcAdapter(NewListenQuesitionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.lrcLines.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.lrcLines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LrcViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.lrc_item, null);
			holder = new LrcViewHolder(this);
			holder.lrcText = (TextView) convertView.findViewById(R.id.lrc_tv);
			holder.chText = (TextView) convertView.findViewById(R.id.lrcch_tv);
			holder.pointsText = (TextView) convertView.findViewById(R.id.lrcchPoints_tv);
			convertView.setTag(holder);
		} else {
			holder = (LrcViewHolder) convertView.getTag();
		}

		if (activity.showAnalysis) {
			holder.chText.setVisibility(View.VISIBLE);
			holder.lrcText.setText(activity.lrcLines.get(position).getText());
			holder.chText.setText(activity.lrcLines.get(position).getTranslation());
			// keyPointLists for currentIndex holds line positions, and entry i pairs with the i-th
			// entry of analysisLists. Once a match is found the method returns, so later entries
			// cannot reset the highlight.
			for (int i = 0; i < activity.keyPointLists.get(activity.currentIndex)
					.size(); i++) {
				if (activity.keyPointLists.get(activity.currentIndex).get(
						i).equals(position)) {
					holder.lrcText.setBackgroundColor(Color
							.parseColor("#ffe2c1"));
					holder.pointsText.setBackgroundColor(Color
							.parseColor("#ffe2c1"));
					holder.pointsText.setVisibility(View.VISIBLE);
					holder.pointsText
							.setText("\u51FA\u9898\u70B9\u8BF4\u660E:\n"
									+ activity.analysisLists.get(
											activity.currentIndex).get(
											i));
					return convertView;
				} else {
					// A recycled row can carry the highlight of another line, so each entry that
					// does not match clears the highlight and hides the note.
					holder.lrcText.setBackgroundColor(Color
							.parseColor("#ffffff"));
					holder.pointsText.setVisibility(View.GONE);
				}
			}
			return convertView;
		}

		if (activity.currentLrcIndex == position) {
			holder.lrcText.setTextColor(Color.parseColor("#ff8b02"));
			holder.chText.setTextColor(Color.parseColor("#ff8b02"));
		} else {
			holder.lrcText.setTextColor(Color.BLACK);
			holder.chText.setTextColor(Color.BLACK);
		}
		// The show flags are checked in this order, so when more than one is set, the last one
		// checked decides which views are visible.
		if (activity.showBoth) {
			holder.lrcText.setVisibility(View.VISIBLE);
			holder.chText.setVisibility(View.VISIBLE);
			holder.lrcText.setText(activity.lrcLines.get(position).getText());
			holder.chText.setText(activity.lrcLines.get(position).getTranslation());
		}

		if (activity.showOriginal) {
			holder.lrcText.setVisibility(View.VISIBLE);
			holder.lrcText.setText(activity.lrcLines.get(position).getText());
			holder.chText.setVisibility(View.GONE);
		}
		if (activity.showTranslation) {
			holder.chText.setVisibility(View.VISIBLE);
			holder.chText.setText(activity.lrcLines.get(position).getTranslation());
			holder.lrcText.setVisibility(View.GONE);
		}
		return convertView;

	}
}
