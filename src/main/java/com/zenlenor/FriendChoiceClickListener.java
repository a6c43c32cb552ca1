/*
 * Toggles one friend in or out of the activity's selectedMids list when that friend's choice icon
 * is clicked. Each change is mirrored into prefsEditor and the icon image. The friend's JSON row
 * arrives as the view's tag. A cap of five selections is enforced after the toggle by rolling the
 * new addition back.
 */
package com.zenlenor;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择好友的点击事件
 */
class FriendChoiceClickListener implements View.OnClickListener {

	final SearchFriendsActivity activity;

	FriendChoiceClickListener(SearchFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// v is the choice icon itself, and findViewById on a view returns that view when its own
		// id matches.
		ImageView imageView = (ImageView) v
				.findViewById(R.id.invatefriends_item_choice);
		String mid;
		// 在选择好友之前，获取好友mid
		JSONObject friendItem = (JSONObject) v.getTag();
		try {
			// A row without "mid" throws here, and the catch below leaves the selection unchanged.
			mid = friendItem.getString("mid");

			// 获取点击状态
			SharedPreferences pref = activity.getSharedPreferences("clickstate",
					Context.MODE_PRIVATE);
			// Whether mid is already in selectedMids decides whether this click selects or
			// deselects; absent means unselected.
			boolean showStar = activity.selectedMids.contains(mid);
			if (showStar) {
				imageView.setImageResource(R.drawable.mynote_nochoice2x);
				activity.selectedMids.remove(mid);
				activity.prefsEditor.remove(mid);
				activity.prefsEditor.commit();
				activity.pending = false;
				Log.i("list1", "" + activity.selectedMids.size());
			} else {
				imageView.setImageResource(R.drawable.choicefriend2x);
				activity.pending = true;
				activity.prefsEditor.putBoolean(mid, activity.pending);
				activity.prefsEditor.commit();
				activity.selectedMids.add(mid);
				Log.i("list", "" + activity.selectedMids.size());
			}

			// Example: with five selected, a sixth click adds it (size 6). This block then shows
			// the toast, resets the icon and removes that mid, leaving five. Deselect clicks only
			// shrink the list, so only additions can reach this block.
			if (activity.selectedMids.size() > 5) {
				Toast.makeText(activity.getApplication(), "每次最多只能选择5名好友", Toast.LENGTH_SHORT)
						.show();
				imageView.setImageResource(R.drawable.mynote_nochoice2x);
				activity.selectedMids.remove(mid);
				activity.prefsEditor.remove(mid);
				activity.prefsEditor.commit();
				Log.i("list2", "" + activity.selectedMids.size());
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
